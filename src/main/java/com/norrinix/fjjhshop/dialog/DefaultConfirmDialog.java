/*
 * Confirm dialog with an optional title, a message and one or two buttons, configured through
 * chainable setters that each return this. The constructor sets the content view and finds every
 * view at once, so any setter may be called before show. By default both buttons just dismiss.
 * Giving a button a listener wraps it in DefaultOnClickListener, which cancels the dialog and then
 * forwards 0 for the right button or 1 for the left. Back presses and outside touches are ignored,
 * so a button or code must close the dialog.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

public class DefaultConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private View lineBottom;
    /**
     * Set once in the constructor; true hides the left button and its divider.
     */
    private boolean isOnlyConfirm;

    public DefaultConfirmDialog(@NonNull Context context, boolean isOnlyConfirm) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_confirm);
        this.isOnlyConfirm = isOnlyConfirm;
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        lineBottom = findViewById(R.id.lineBottom);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mBtnRight = (TextView) findViewById(R.id.btnConfirm);
        mBtnRight.setOnClickListener(this);
        mBtnLeft = (TextView) findViewById(R.id.btnCancel);
        mBtnLeft.setOnClickListener(this);

        if (isOnlyConfirm) {
            mBtnLeft.setVisibility(View.GONE);
            lineBottom.setVisibility(View.GONE);
        } else {
            mBtnLeft.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        }

        // The title starts hidden and appears only when a non-empty title is set.
        mTvTitle.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the overridden CharSequence overload to update the custom title view, then
        // also passes the id to the platform setTitle.
        setTitle(getContext().getString(titleId));
        super.setTitle(titleId);
    }

    public DefaultConfirmDialog setDialogTitle(int titleId) {
        setTitle(getContext().getString(titleId));
        super.setTitle(titleId);
        return this;
    }

    /**
     * Empty text hides the title view and any other text shows it; either way, the value is also
     * passed to the platform setTitle.
     */
    public DefaultConfirmDialog setDialogTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        super.setTitle(title);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        super.setTitle(title);
    }


    public DefaultConfirmDialog setMessage(int text) {
        mTvMessage.setText(text);
        return this;
    }

    public DefaultConfirmDialog setRightButtonColor(int color) {
        mBtnRight.setTextColor(color);
        return this;
    }

    public DefaultConfirmDialog setLeftButtonColor(int color) {
        mBtnLeft.setTextColor(color);
        return this;
    }

    public DefaultConfirmDialog setMessage(CharSequence text) {
        mTvMessage.setText(text);
        return this;
    }

    /**
     * Empty text falls back to the cancel string. A null listener restores the plain dismiss
     * handler; otherwise the wrapper reports which value 1.
     */
    public DefaultConfirmDialog setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            mBtnLeft.setText(R.string.cancel);
        } else {
            mBtnLeft.setText(text);
        }
        if (listener == null) {
            mBtnLeft.setOnClickListener(this);
        } else {
            mBtnLeft.setOnClickListener(new DefaultOnClickListener(this,
                    1, listener));
        }
        return this;
    }

    /**
     * Changes only the label; whichever click handler was set last stays in place.
     */
    public DefaultConfirmDialog setLeftButton(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            mBtnLeft.setText(R.string.cancel);
        } else {
            mBtnLeft.setText(text);
        }
        return this;
    }


    /**
     * Controls only the button; the divider keeps the visibility chosen in the constructor.
     */
    public DefaultConfirmDialog setLeftButtonLity(boolean show) {
        if (show) {
            mBtnLeft.setVisibility(View.VISIBLE);
        } else {
            mBtnLeft.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Empty text falls back to the confirm string; a listener is wrapped so that it reports which
     * value 0.
     */
    public DefaultConfirmDialog setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            mBtnRight.setText(R.string.confirm);
        } else {
            mBtnRight.setText(text);
        }
        if (listener == null) {

            mBtnRight.setOnClickListener(this);
        } else {
            mBtnRight.setOnClickListener(new DefaultOnClickListener(this,
                    0, listener));
        }
        return this;
    }

    public DefaultConfirmDialog setRightButtonLity(boolean show) {
        if (show) {
            mBtnRight.setVisibility(View.VISIBLE);
        } else {
            mBtnRight.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Default handler for both buttons when no listener has been set.
     */
    @Override
    public void onClick(View v) {
        dismiss();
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

        @Override
        public void onClick(View v) {
            // cancel still closes the dialog after setCancelable(false), since that flag only
            // blocks the back key; the listener runs after the dialog is closed.
            mDialog.cancel();
            mListener.onClick(DefaultConfirmDialog.this, mWhich);
        }
    }

}
