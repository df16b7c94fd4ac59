/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A picture, sent as a local path and received as the URL of its copy. */
public class TIMImageElem extends TIMElem {
    private String path;
    /** 0 asks for the original picture; the relay sends the file as it is at any level. */
    private int level;
    final List<TIMImage> images = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
        images.clear();
        images.add(new TIMImage(path));
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPath() {
        return path;
    }

    public List<TIMImage> getImageList() {
        return images;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
