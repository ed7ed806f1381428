package unnamed;

import com.dornenex.healthu.entity.mine.ThemeColorBean;

import java.util.List;

/** The theme colour picker, as ThemeColorPresenter calls it back. */
public interface ThemeColorView {

    void onGetDataSuccess(List<ThemeColorBean> themeColorBeans);
}
