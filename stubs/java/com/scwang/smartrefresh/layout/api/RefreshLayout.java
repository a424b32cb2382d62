/*
 * Stand-in for SmartRefreshLayout 1.x (no registry serves it; see ../SmartRefreshLayout.java):
 * the layout as its listeners receive it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enabled);
}
