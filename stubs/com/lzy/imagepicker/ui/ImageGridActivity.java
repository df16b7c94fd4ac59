/*
 * Stand-in for the image picker com.lzy.imagepicker, which no registry serves: the settings the app
 * makes, and a grid screen that lists the device's pictures (MediaStore) and hands back the chosen
 * ones as ImageItems.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/** The pictures of the device, newest first; a tap selects up to the limit, 完成 hands them back. */
public class ImageGridActivity extends Activity {
    private static final int TAKE = 1001;
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("TAKE", false)) {
            photo = new File(getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            startActivityForResult(take, TAKE);
            return;
        }
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                images.add(item);
            }
        }
        ArrayList<String> names = new ArrayList<>();
        for (ImageItem item : images) {
            names.add(item.name);
        }
        // A list of file names with check boxes stands in for the library's grid of thumbnails. It
        // has no folder choice and no preview.
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = images.get(position);
            if (selected.remove(item)) {
                return;
            }
            // Past the limit, the tap is undone silently by unchecking the row, whereas the
            // library shows a toast naming the limit.
            if (selected.size() >= ImagePicker.getInstance().getSelectLimit()) {
                list.setItemChecked(position, false);
                return;
            }
            selected.add(item);
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setBackgroundColor(Color.rgb(0xda, 0x22, 0x20));
        done.setOnClickListener(v -> finishWith(selected));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE && resultCode == RESULT_OK && photo.exists()) {
            ImageItem item = new ImageItem();
            item.name = photo.getName();
            item.path = photo.getAbsolutePath();
            ArrayList<ImageItem> taken = new ArrayList<>();
            taken.add(item);
            finishWith(taken);
        } else {
            finish();
        }
    }

    private void finishWith(ArrayList<ImageItem> items) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
