// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (only the members the app calls).
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局: the layout handed to the listeners; the refresh listener closes its indicator through it.
 */
public interface RefreshLayout {

    //// 结束刷新 (the header stays at least 1000 ms in all)
    void finishRefresh();
}
