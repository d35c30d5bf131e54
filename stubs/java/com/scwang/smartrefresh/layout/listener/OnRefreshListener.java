// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新监听: called once the header is pulled past its height and released.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
