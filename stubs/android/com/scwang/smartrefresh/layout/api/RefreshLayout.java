/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (served by no registry):
 * finishLoadMore(delay) ends loading more, finishRefresh(delay) ends refreshing, finishLoadMore()
 * ends loading more at once.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();
}
