/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** A file; its bytes travel with the message. */
public class TIMFileElem extends TIMElem {
    private String path;
    private String fileName;
    byte[] data;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /** Saves the file's bytes at the path. */
    public void getToFile(String target, TIMCallBack callBack) {
        try {
            byte[] bytes = data != null ? data : Files.readAllBytes(new File(path).toPath());
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(bytes);
            }
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onError(6004, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
