/*
 * Header for pull-down refresh. It inflates header_view, keeps the refresh icon and notice text,
 * and updates them from the same callbacks as AnimFooterView, using pull-down wording. Unlike the
 * footer, it stores isSupportAnim in a field and sets up its frames inside getCurrentContainer.
 * There it passes five pull frames and four loading frames to setPullDownImg, then enables
 * animation. onLoadingOver hides the icon; the next pull, threshold or loading callback shows it
 * again, and onReset also brings back the arrow image.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.yrecyclerview.R;

public class AnimHeaderView extends BaseLayout {
    private ImageView imgRefresh;
    private TextView tvRefreshNotice;
    /**
     * Read by getCurrentContainer to decide whether the frame images and the animation flag are
     * set.
     */
    private boolean isSupportAnim;

    public AnimHeaderView(Context context,boolean isSupportAnim) {
        super(context);
        this.isSupportAnim = isSupportAnim;
    }

    @Override
    int bindView() {
        return R.layout.header_view;
    }

    @Override
    void getCurrentContainer(ViewGroup parent) {
        imgRefresh = (ImageView) parent.findViewById(R.id.imgRefresh);
        tvRefreshNotice = (TextView) parent.findViewById(R.id.tvRefreshNotice);

        // When this is false, neither setPullDownImg nor setSupportAnim is called, so the header
        // keeps plain static images.
        if (isSupportAnim){
            int[] srcPull = new int[] { R.mipmap.pull_end_image_frame_01,
                    R.mipmap.pull_end_image_frame_02,
                    R.mipmap.pull_end_image_frame_03,
                    R.mipmap.pull_end_image_frame_04,
                    R.mipmap.pull_end_image_frame_05, };
            int[] srcLoading = new int[] { R.mipmap.progress_loading_image_01,
                    R.mipmap.progress_loading_image_02,
                    R.mipmap.progress_loading_image_03,
                    R.mipmap.progress_loading_image_04 };
            setPullDownImg(imgRefresh, srcPull, srcLoading);
            setSupportAnim(isSupportAnim);
        }
    }

    @Override
    public void onPull() {
        // The icon is restored because onLoadingOver leaves it GONE.
        if (imgRefresh.getVisibility() != View.VISIBLE){
            imgRefresh.setVisibility(View.VISIBLE);
        }
        tvRefreshNotice.setText("继续下拉---------------");
    }

    @Override
    public void onExceedMaximum() {
        if (imgRefresh.getVisibility() != View.VISIBLE){
            imgRefresh.setVisibility(View.VISIBLE);
        }
        tvRefreshNotice.setText("松手进行刷新-------------");
        // The text reads "release to refresh", and the icon gets rotationAnimTakeBack at the
        // threshold.
        rotationAnimTakeBack(imgRefresh);
    }

    @Override
    public void onLoading() {
        if (imgRefresh.getVisibility() != View.VISIBLE){
            imgRefresh.setVisibility(View.VISIBLE);
        }
        tvRefreshNotice.setText("加载中~~~-------------");
        // Replaces the arrow image from onReset with the refresh icon, then flips it with
        // flipAnim360.
        imgRefresh.setImageResource(R.mipmap.icon_refresh);
        flipAnim360(imgRefresh);
    }

    @Override
    public void onLoadingOver() {
        rotationAnimStraighten(imgRefresh);
        // The icon is hidden until the next onPull, onExceedMaximum, onLoading or onReset.
        imgRefresh.setVisibility(View.GONE);
        imgRefresh.clearAnimation();
        tvRefreshNotice.setText("加载完成-------------");
    }

    @Override
    boolean isHeaderView() {
        // Returns true, marking this view as the header, where AnimFooterView returns false.
        return true;
    }

    @Override
    void onReset() {
        // Sets VISIBLE without checking first and restores the arrow image that onLoading swapped
        // out.
        imgRefresh.setVisibility(View.VISIBLE);
        tvRefreshNotice.setText("继续下拉-------------");
        imgRefresh.setImageResource(R.mipmap.icon_refresh_arrow);
    }

    @Override
    void pulledDistance(int distance,float pulledDistanceRatio) {
        super.pulledDistance(distance,pulledDistanceRatio);
    }
}
