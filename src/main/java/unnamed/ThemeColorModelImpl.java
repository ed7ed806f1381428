package unnamed;

import com.dornenex.healthu.entity.mine.ThemeColorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's theme colours in the order of the stored theme index (ThemeManager's table), so a
 * grid position is the index the preferences keep.
 */
public class ThemeColorModelImpl implements ThemeColorModel {

    @Override
    public void loadThemeColors(int selected, ThemeColorCallback callback) {
        List<ThemeColorBean> beans = new ArrayList<>();
        for (int i = 0; i < ThemeManager.COLORS.length; i++) {
            ThemeColorBean bean = new ThemeColorBean();
            bean.setColor(ThemeManager.COLORS[i]);
            bean.setSelected(i == selected);
            beans.add(bean);
        }
        callback.onGetDataSuccess(beans);
    }
}
