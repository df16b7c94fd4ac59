package com.bradanix.yrecyclerview.listener;

/**
 * Told when the list is pulled down to refresh.
 */
public interface OnRefreshOnlyListener {
    void onRefresh();
}
