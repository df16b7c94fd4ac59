/*
 * Full-width dialog with a status row and a second row; each row reports its index, 0 or 1, to a
 * callback and then dismisses the dialog. The constructors only store values. onCreate inflates
 * the layout, sizes the window, sets the row texts and decides whether the second row is shown.
 * setStata and SetCompile rewrite the row texts later, but they depend on the views found in
 * onCreate. A nested listener class cancels a given dialog and forwards a which value to a
 * DialogInterface listener.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

public class CommodityAdminDialog extends Dialog {

    Context Mycontext;
    CommdityOncleck oncleck;

    /**
     * 状态
     */
    String Stata;
    /**
     * 是否可编辑
     */
    String dele;

    TextView dialog_commodity_compile;

    TextView dialog_commodity_state;

    /**
     * Leaves dele null, so the second row is shown.
     */
    public CommodityAdminDialog(@NonNull Context context, CommdityOncleck onclick, String Stata) {
        super(context, R.style.transparentFrameWindowStyle);
        Mycontext = context;
        oncleck = onclick;
        this.Stata = Stata;
    }

    public CommodityAdminDialog(@NonNull Context context, CommdityOncleck onclick, String Stata, String dele) {
        super(context, R.style.transparentFrameWindowStyle);
        Mycontext = context;
        oncleck = onclick;
        this.Stata = Stata;
        this.dele = dele;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_commodity, null)
                , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值

        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(p);

        dialog_commodity_state = (TextView) findViewById(R.id.dialog_commodity_state);
        dialog_commodity_compile = (TextView) findViewById(R.id.dialog_commodity_compile);

        // An empty Stata puts "下架" on the first row and leaves the second row with the layout's
        // own text. A non-empty Stata is shown as given, and the second row gets "删除".
        if (TextUtils.isEmpty(Stata)) {
            dialog_commodity_state.setText("下架");
        } else {
            dialog_commodity_state.setText(Stata);
            dialog_commodity_compile.setText("删除");
        }

        // Here a non-empty dele hides the second row, while null or empty shows it.
        if (!TextUtils.isEmpty(dele)) {
            dialog_commodity_compile.setVisibility(View.GONE);
        } else {
            dialog_commodity_compile.setVisibility(View.VISIBLE);
        }

        dialog_commodity_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes taps do nothing and keeps the dialog open.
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
     * Works only after onCreate has run, that is after the first show, since the TextView fields
     * are assigned there; empty input falls back to "下架".
     */
    public void setStata(CharSequence stata) {
        if (TextUtils.isEmpty(stata)) {
            dialog_commodity_state.setText("下架");
        } else {
            dialog_commodity_state.setText(stata);
        }
    }

    /**
     * Has the same precondition as setStata; empty input falls back to "编辑".
     */
    public void SetCompile(CharSequence stata) {
        if (TextUtils.isEmpty(stata)) {
            dialog_commodity_compile.setText("编辑");
        } else {
            dialog_commodity_compile.setText(stata);
        }
    }

    public interface CommdityOncleck {
        /**
         * Called when one of the dialog entries has been clicked.
         *
         * @param v 0 for the state entry, 1 for the second entry.
         */
        void dialogOncleck(int v);
    }

    /**
     * 取消 Dialog 后转发点击的回调
     */
    class DefaultOnClickListener implements View.OnClickListener {

        /**
         * Dialog
         */
        private Dialog mDialog;
        /**
         * 回调
         */
        private DialogInterface.OnClickListener mListener;

        private int mWhich;

        public DefaultOnClickListener(Dialog dialog, int which, DialogInterface.OnClickListener listener) {
            mListener = listener;
            mDialog = dialog;
            mWhich = which;
        }

        /**
         * Cancels mDialog first, then reports the outer dialog, not mDialog, together with mWhich.
         */
        @Override
        public void onClick(View v) {
            mDialog.cancel();
            mListener.onClick(CommodityAdminDialog.this, mWhich);
        }
    }
}
