package com.bradanix.yrecyclerview.listener;

/**
 * Told when the list is pulled up to load more.
 */
public interface OnLoadMoreOnlyListener {
    void onLoadMore();
}
