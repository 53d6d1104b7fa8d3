// Stand-in for com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener of
// SmartRefreshLayout.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Declares both callbacks itself, unlike SmartRefreshLayout's, which inherits them from
 * OnRefreshListener and OnLoadMoreListener.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
