/*
 * Forwards a page collection mode to MobclickAgent, with no checks of its own.
 */
package unnamed;

import com.umeng.analytics.MobclickAgent;

public final class PageModeHelper {

    /**
     * 设置页面采集模式
     *
     * @param mode 页面采集模式
     */
    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
        MobclickAgent.setPageCollectionMode(mode);
    }
}
