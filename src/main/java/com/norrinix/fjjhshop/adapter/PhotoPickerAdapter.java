/*
 * Binds a list of picked ImageItems to square ImageView tiles and adds one more tile while fewer
 * than maxImgCount are held. The adapter keeps its own copy of the items, and setImages and
 * delimges change it and redraw the grid. Each tile's click sends its view and either the item's
 * index or -1 to the listener.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.norrinix.fjjhshop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked pictures with an add tile after them while there is room. A tap reports the
 * picture's position, or -1 for the add tile.
 */
public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoHolder> {
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final int maxImgCount;
    /**
     * Filled by copying, while getImages hands out this list itself.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public PhotoPickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.context = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        images.clear();
        images.addAll(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void delimges(int position) {
        // A position outside the list throws from List.remove.
        images.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With a maximum of 3, two images give 3 items, the last being the add tile, and three
        // images give 3 items with no add tile.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // The side is 80 dp converted to pixels, while the margins of 8 set below are raw pixels.
        int side = (int) (80 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(side, side);
        params.setMargins(8, 8, 8, 8);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Positions past the images map to -1, the add tile.
        final int clicked = position < images.size() ? position : -1;
        ImageView view = (ImageView) holder.itemView;
        if (clicked == -1) {
            view.setImageResource(R.mipmap.icon_drinking_add);
        } else {
            String path = images.get(position).path;
            // A path to an existing local file loads as a File, and any other path, such as a web
            // address, goes to Glide as a string.
            if (path != null && new File(path).exists()) {
                Glide.with(context).load(new File(path)).placeholder(R.drawable.ic_default_image).into(view);
            } else {
                Glide.with(context).load(path).placeholder(R.drawable.ic_default_image).into(view);
            }
        }
        // Set on each bind because a recycled view still holds the listener for its previous
        // position.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, clicked);
            }
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(View itemView) {
            super(itemView);
        }
    }
}
