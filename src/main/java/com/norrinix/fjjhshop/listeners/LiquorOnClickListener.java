package com.norrinix.fjjhshop.listeners;

/**
 * A tap on a promotion of the wine-coin mall: its id and its type.
 */
public interface LiquorOnClickListener {
    void onItemClick(int position, int tag);
}
