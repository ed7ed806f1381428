package unnamed;

import com.dornenex.healthu.entity.mine.ThemeColorBean;

import java.util.List;

/** Where the theme colours come from. */
public interface ThemeColorModel {

    /** The theme colours, with the one at index selected marked. */
    void loadThemeColors(int selected, ThemeColorCallback callback);

    interface ThemeColorCallback {
        void onGetDataSuccess(List<ThemeColorBean> themeColorBeans);
    }
}
