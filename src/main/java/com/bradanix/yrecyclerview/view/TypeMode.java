package com.bradanix.yrecyclerview.view;

/**
 * Picks which of the refresh header and the load-more footer the list shows.
 */
public enum TypeMode {
    NONE, // 两边都没有
    ONLY_REFRESH, // 只有刷新
    ONLY_LOAD_MORE, // 只有加载更多
    BOTH // 两边都有
}
