package com.bradanix.yrecyclerview.listener;

/**
 * Told the data position of the row that was long-pressed.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(int position);
}
