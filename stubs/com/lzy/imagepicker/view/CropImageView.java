/*
 * Stand-in for the image picker com.lzy.imagepicker, which no registry serves: the settings the app
 * makes, and a grid screen that lists the device's pictures (MediaStore) and hands back the chosen
 * ones as ImageItems.
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE,
        CIRCLE
    }
}
