package com.bradanix.yrecyclerview.listener;

/**
 * Told the data position of the row that was clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
