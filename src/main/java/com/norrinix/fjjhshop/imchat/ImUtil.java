package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.norrinix.fjjhshop.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Files and times of the chat.
 */
public class ImUtil {
    public enum FileType {
        IMG,
        FILE
    }

    /** A new empty file in the app's cache for a photo or file about to be made. */
    public static File getTempFile(FileType type) {
        File dir = new File(App.getApp().getExternalCacheDir(), type == FileType.IMG ? "img" : "file");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + (type == FileType.IMG ? ".jpg" : ""));
    }

    /** Where a received file of that name is kept. */
    public static String getCacheFilePath(String fileName) {
        File dir = new File(App.getApp().getExternalCacheDir(), "file");
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** Whether a file of that name is in the public folder (e.g. Downloads). */
    public static boolean isFileExist(String fileName, String type) {
        return new File(Environment.getExternalStoragePublicDirectory(type), fileName).exists();
    }

    /** A path for the picked document: its own for a file URI, else a copy in the cache. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                String display = new File(cursor.getString(0)).getName();
                if (!display.isEmpty() && !".".equals(display) && !"..".equals(display)) {
                    name = display;
                }
            }
        } catch (Exception ignored) {
        }
        File target = new File(getCacheFilePath(name));
        try (InputStream in = context.getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** A message time (seconds) as the chat shows it: the time today, else the date. */
    public static String getChatTimeStr(long timeStamp) {
        Date date = new Date(timeStamp * 1000);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm").format(date);
    }
}
