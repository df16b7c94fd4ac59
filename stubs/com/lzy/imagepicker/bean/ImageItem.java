/*
 * Stand-in for the image picker com.lzy.imagepicker, which no registry serves: the settings the app
 * makes, and a grid screen that lists the device's pictures (MediaStore) and hands back the chosen
 * ones as ImageItems.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
}
