// Stand-in for SmartRefreshLayout 1.1's RefreshLayout (not served here): what a listener may call back.
package com.scwang.smartrefresh.layout.api;

/**
 * The library's interface has many more calls, such as finishLoadMore; a listener here gets only
 * these two.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);
}
