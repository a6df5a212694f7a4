/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (served by no registry), under the name
 * the callers use.
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.i;

public interface b_2 {
    void a(i refreshLayout);
}
