/*
 * Shows a full-width dialog with up to two tappable text rows, built from the caller's two
 * strings, and reports which row was tapped. The constructor only stores the callback and the
 * strings. onCreate inflates the layout, sizes the window, and then fills, hides or shows each
 * row. A tap sends 0 for the Stata row or 1 for the dele row to the callback and then dismisses
 * the dialog.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

/********************************
 * 描述： 用于操作产品的弹出框(活动管理)
 *
 * *****************************/
public class ActtivityAdminDialog extends Dialog {


    Context Mycontext;

    ActtivityOncleck oncleck;
    /**
     * Text of the first row; null or empty hides that row.
     */
    String Stata;
    /**
     * Text of the second row; null or empty hides that row.
     */
    String dele;

    TextView dialog_commodity_compile;
    TextView dialog_commodity_state;

    public ActtivityAdminDialog(@NonNull Context context, ActtivityOncleck oncleck
            , String Stata, String dele) {
        super(context, R.style.transparentFrameWindowStyle);
        Mycontext = context;
        this.oncleck = oncleck;
        this.Stata = Stata;
        this.dele = dele;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MATCH_PARENT by WRAP_CONTENT params make the content span the window width while its
        // height follows the rows.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_commodity, null)
                , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值

        // The window attributes are set to full width and content height;
        // onWindowAttributesChanged then applies them to the window.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(p);

        dialog_commodity_state = (TextView) findViewById(R.id.dialog_commodity_state);
        dialog_commodity_compile = (TextView) findViewById(R.id.dialog_commodity_compile);

        // Both rows follow the same rule: an empty string gives blank text and GONE, and any other
        // string becomes the text and VISIBLE. With both strings empty, the dialog shows no rows
        // at all.
        if (TextUtils.isEmpty(Stata)) {
            dialog_commodity_state.setText("");
        } else {
            dialog_commodity_state.setText(Stata);
        }

        if (TextUtils.isEmpty(dele)) {
            dialog_commodity_compile.setText("");
        } else {
            dialog_commodity_compile.setText(dele);
        }

        if (TextUtils.isEmpty(Stata)) {
            dialog_commodity_state.setVisibility(View.GONE);
        } else {
            dialog_commodity_state.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(dele)) {
            dialog_commodity_compile.setVisibility(View.GONE);
        } else {
            dialog_commodity_compile.setVisibility(View.VISIBLE);
        }

        dialog_commodity_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, the tap does nothing and the dialog stays open; dismissal
                // happens only after the callback returns.
                if (oncleck != null) {
                    oncleck.dialogOncleck(0);
                    dismiss();
                }
            }
        });

        dialog_commodity_compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oncleck != null) {
                    oncleck.dialogOncleck(1);
                    dismiss();
                }
            }
        });
    }

    /**
     * Receives the index of the tapped row, as fixed by the two click listeners in onCreate.
     */
    public interface ActtivityOncleck {
        /**
         * Called when one of the dialog entries has been clicked.
         *
         * @param v 0 for the state entry, 1 for the second entry.
         */
        void dialogOncleck(int v);
    }
}
