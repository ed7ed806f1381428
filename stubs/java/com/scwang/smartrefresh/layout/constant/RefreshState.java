// Stand-in for SmartRefreshLayout 1.x RefreshState: where a pull-to-refresh or load-more gesture stands.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
