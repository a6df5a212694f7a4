/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (served by no registry), under
 * the name the callers use: d(delay) ends loading more, e(delay) ends refreshing, j() ends loading
 * more at once.
 */
package com.scwang.smartrefresh.layout.a;

public interface i {
    i d(int delayed);

    i e(int delayed);

    i j();
}
