/*
 * Loads theme colors through a ThemeColorModelImpl made in the constructor and passes the list to
 * the attached view. loadThemeColors does nothing without a view, and the callback checks again,
 * so a view detached before the model answers gets nothing.
 */
package unnamed;

import com.dornenex.healthu.entity.mine.ThemeColorBean;

import java.util.List;

/**
 * 表名获取主题色的逻辑
 */
public class ThemeColorPresenter<T extends ThemeColorView> extends BasePresenter<T> {
    public ThemeColorModel model;

    public ThemeColorPresenter() {
        this.model = new ThemeColorModelImpl();
    }

    /**
     * 获取主题色
     */
    public void loadThemeColors(int scaleDensity) {
        if (getView() == null || model == null) {
            return;
        }
        // The callback passes scaleDensity unchanged to the model.
        model.loadThemeColors(scaleDensity, new ThemeColorModel.ThemeColorCallback() {
            @Override
            public void onGetDataSuccess(List<ThemeColorBean> themeColorBeans) {
                if (getView() != null) {
                    getView().onGetDataSuccess(themeColorBeans);
                }
            }
        });
    }

}
