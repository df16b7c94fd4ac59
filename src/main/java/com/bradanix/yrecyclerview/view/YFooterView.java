/*
 * Footer row for pull-up loading. It shows a notice text while the user pulls and swaps it for a
 * loading image once loading starts. BaseLayout drives it through the hooks below, which show and
 * hide the two views found in getCurrentContainer.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.yrecyclerview.R;

public class YFooterView extends BaseLayout {

    private TextView tvFooterNotice;
    private ImageView imgLoading;

    public YFooterView(Context context, boolean isSupportAnim) {
        super(context);
        // imgLoading is already set here, because getCurrentContainer ran inside super's
        // constructor and the field has no initializer to reset it. With frames enabled, the base
        // class animates this image's frames instead of spinning it.
        if (isSupportAnim) {
            int[] imgRefreshRes = new int[]{R.mipmap.pull_end_image_frame_01, R.mipmap.pull_end_image_frame_02, R.mipmap.pull_end_image_frame_03, R.mipmap.pull_end_image_frame_04};
            int[] imgLoadingRes = new int[]{R.mipmap.progress_loading_image_01, R.mipmap.progress_loading_image_02, R.mipmap.progress_loading_image_03, R.mipmap.progress_loading_image_04};
            setSupportAnim(true);
            setPullUpImg(imgLoading, imgRefreshRes, imgLoadingRes);
        }
    }

    @Override
    int bindView() {
        return R.layout.footer_view;
    }

    @Override
    boolean isHeaderView() {
        return false;
    }

    @Override
    void getCurrentContainer(ViewGroup mContainer) {
        tvFooterNotice = (TextView) mContainer.findViewById(R.id.tvFooterNotice);
        imgLoading = (ImageView) mContainer.findViewById(R.id.imgLoading);
    }

    @Override
    void onPull() {
        tvFooterNotice.setText(getPullText());
        imgLoading.setVisibility(View.GONE);
        tvFooterNotice.setVisibility(View.VISIBLE);
    }

    @Override
    void onExceedMaximum() {
        tvFooterNotice.setText(getExceedMaximumText());
    }

    @Override
    void onLoading() {
        tvFooterNotice.setText(getLoadingText());
        tvFooterNotice.setVisibility(View.GONE);
        imgLoading.setVisibility(View.VISIBLE);
        // The spin starts only when frames are disabled; onLoadingOver clears it.
        flipAnim360(imgLoading);
    }

    @Override
    void onLoadingOver() {
        imgLoading.setVisibility(View.GONE);
        imgLoading.clearAnimation();
        tvFooterNotice.setText(getLoadingOverText());
        tvFooterNotice.setVisibility(View.VISIBLE);
    }

    @Override
    void onReset() {
        // Only the text is restored here; view visibility stays as the last hook left it.
        tvFooterNotice.setText(getPullText());
    }

    @Override
    void pulledDistance(int pulledDistance, float speed) {
        super.pulledDistance(pulledDistance, speed);
    }


}
