/*
 * Shared base for fragments. It holds a loading dialog that showDialog creates lazily and
 * cancelDialog drops, and offers helpers for selection dialogs and bottom toasts. Lifecycle hooks
 * clear HttpRequest observers and manage the immersion bar.
 */
package com.norrinix.fjjhshop.frag;

import android.support.v4.app.Fragment;
import android.view.View;
import android.text.TextUtils;

import com.norrinix.fjjhshop.dialog.LoadingDialog2;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public abstract class BaseFrag extends Fragment {

    public SelectDialog dialog;
    public LoadingDialog2 dialog2;

    /** The fragment's view; the support library's Fragment has no requireView of its own. */
    public View requireView() {
        return getView();
    }

    /**
     * Shows the selection dialog unless the activity is finishing and returns it either way so the
     * caller can dismiss it; the dialog field is left untouched.
     */
    public SelectDialog setDialog(SelectDialog.SelectDialogListener l) {
        SelectDialog dialog = new SelectDialog(getActivity(), l);
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }


    public SelectDialog setDialog(SelectDialog.SelectDialogListener l, List<String> list) {
        SelectDialog dialog = new SelectDialog(getActivity(), l, list);
        if (!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }

    /**
     * Creates the loading dialog lazily, then cancels and re-shows it, so back-to-back calls keep
     * one dialog instead of stacking new ones.
     */
    protected void showDialog() {
        if (dialog2 == null)
            dialog2 = new LoadingDialog2(getActivity());

        if (dialog2 != null) {
            dialog2.cancel();
            dialog2.show();
        }
    }

    /**
     * 取消进度框
     */
    protected void cancelDialog() {
        // The field is cleared only when the dialog is showing, so the next showDialog builds a
        // fresh one; a dialog that is not showing is kept for reuse.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.cancel();
            dialog2 = null;
        }
    }

    /**
     * 显示Toast
     */
    public void showToast(CharSequence text) {
        // Empty text is skipped; text itself must not be null, since toString is called on it.
        if (!TextUtils.isEmpty(text.toString()))
            ToastUtils.showBottomStaticShortToast(getActivity(), text.toString());
    }

    /**
     * Set by subclasses; destroyed in onDestroy and re-initialised each time the fragment is shown
     * again after being hidden.
     */
    protected ImmersionBar mImmersionBar;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every fragment destroy clears HttpRequest's observers. The loading dialog belongs to the
        // activity going away, so a reused fragment builds a new one.
        HttpRequest.mDeleteObserver();
        cancelDialog();
        dialog2 = null;
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mImmersionBar != null) {
                mImmersionBar.init();
            }
        }
    }
}
