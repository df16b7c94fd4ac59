/*
 * Builds the dialog entirely in code with no layout file: a white ListView of the given names
 * above a cancel text view, stacked in a vertical LinearLayout. The window is pinned to the bottom
 * at full width, and a tap either just closes it or closes it and reports the chosen position.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

import java.util.Arrays;
import java.util.List;

/**
 * A list of choices at the bottom of the screen with 取消 under it; a choice closes the dialog and
 * goes to the listener with its position. With no list given the choices are 拍照 and 相册.
 */
public class SelectDialog extends Dialog {
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, SelectDialogListener listener) {
        // Arrays.asList gives a fixed-size list in this order, so position 0 is 拍照 and position 1
        // is 相册.
        this(activity, listener, Arrays.asList("拍照", "相册"));
    }

    public SelectDialog(Activity activity, final SelectDialogListener listener, List<String> names) {
        super(activity, R.style.transparentFrameWindowStyle);
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        // Rows follow the names in the given order, so the reported position n matches
        // names.get(n).
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is dismissed before the listener runs, so anything the listener shows
            // appears with this dialog already gone.
            dismiss();
            listener.onItemClick(parent, view, position, id);
        });
        TextView cancel = new TextView(activity);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        // Padding is in pixels, 36 above and below, and does not scale with screen density.
        cancel.setPadding(0, 36, 0, 36);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window spans the full screen width and is only as tall as the list and cancel row.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
