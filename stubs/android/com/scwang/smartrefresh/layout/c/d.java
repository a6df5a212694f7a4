/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (served by no registry), under the name
 * the callers use.
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.i;

public interface d {
    void a_(i refreshLayout);
}
