/*
 * Base RecyclerView adapter that keeps the item list and an inflater built from the given context.
 * The framework's create and bind callbacks are passed straight to two abstract hooks that
 * subclasses implement. The item count comes from the shared list.
 */
package com.norrinix.fjjhshop.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseBindRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    public List<T> mList;
    public LayoutInflater inflater;

    public BaseBindRecyclerViewAdapter(Context context, List<T> beans) {
        mList = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindMyViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the very list passed to the constructor, so a null list throws here.
        // Items added to that same list count once the adapter is notified.
        return mList.size();
    }

    public abstract RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position);

}
