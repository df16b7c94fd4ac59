/*
 * Stand-in for the image picker com.lzy.imagepicker, which no registry serves: the settings the app
 * makes, and a grid screen that lists the device's pictures (MediaStore) and hands back the chosen
 * ones as ImageItems.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
