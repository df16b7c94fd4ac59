/*
 * Wraps an image element, either from a received message or from a new message built around a
 * local path. showMessage draws the picture from a local file when the path exists on the device,
 * and otherwise loads it by URL through Glide. The list summary is a fixed label.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * A picture in the chat: sent from a local path, shown from its URL.
 */
public class ImageMessage extends ChatMessage {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /** isOri: send the original file rather than a compressed copy. */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        // Level 0 is used for the original and 1 otherwise.
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    @Override
    void showMessage(ImChatAdapter.ImChatHolder holder, Context context) {
        // Clears the holder first, because a recycled holder may still show another message.
        clearView(holder);
        // When checkRevoke returns true, no picture is drawn.
        if (checkRevoke(holder)) {
            return;
        }
        // The cast relies on the first element being an image.
        TIMImageElem elem = (TIMImageElem) message.getElement(0);
        ImageView image = new ImageView(context);
        // A fixed 360 by 360 pixels, whatever the picture size.
        image.setLayoutParams(new LinearLayout.LayoutParams(360, 360));
        // A message built from a local path has no image list yet, so its path is used. For a
        // received message, the first entry's URL is used instead.
        String url = elem.getImageList().isEmpty() ? elem.getPath() : elem.getImageList().get(0).getUrl();
        // A path that exists on the device is loaded as a file, and anything else, including null,
        // is passed to Glide as a URL.
        if (url != null && new File(url).exists()) {
            Glide.with(context).load(new File(url)).into(image);
        } else {
            Glide.with(context).load(url).into(image);
        }
        getBubbleView(holder).addView(image);
        showStatus(holder);
    }

    @Override
    public void save() {
    }

    @Override
    String getSummary() {
        return "[图片]";
    }
}
