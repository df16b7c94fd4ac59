package com.norrinix.fjjhshop.listeners;

/**
 * A row of a data-binding list; its view type is the layout resource id of the row.
 */
public interface IBaseBindingAdapterItem {
    int getItemViewType();
}
