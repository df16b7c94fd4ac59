/*
 * Loads local image files into ImageViews with Glide for the image picker's ImageLoader interface.
 * Thumbnails show a default drawable while loading and on failure, while previews load with no
 * placeholder. Both cache every variant on disk, and clearing the memory cache does nothing.
 */
package com.norrinix.fjjhshop.viewmodel;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.norrinix.fjjhshop.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        //直接用Uri加载
        Glide.with(activity)
                .load(Uri.fromFile(new File(path))) //这里也可以直接写图片的资源id，比如R.drawable.id，另外也可以url
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path))) //这里也可以直接写图片的资源id，比如R.drawable.id，另外也可以url
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
