package com.bradanix.yrecyclerview.listener;

/**
 * Told when the list is pulled down to refresh or up to load more.
 */
public interface OnBothLoadListener {
    void onRefresh();

    void onLoadMore();
}
