/*
 * Footer for pull-up loading in a list. It inflates footer_anim_view, keeps the icon and notice
 * text, and rewrites both as its state callbacks run. When animation is enabled, the constructor
 * passes five pull frames and nine loading frames to BaseLayout through setPullUpImg. The icon is
 * shared state across the callbacks. onLoading swaps it to the refresh image and onLoadingOver
 * hides it. onPull, onExceedMaximum and onLoading make it visible again, and onReset also restores
 * the arrow image.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.yrecyclerview.R;

public class AnimFooterView extends BaseLayout {
    private TextView tvLoadingNotice;
    private ImageView imgLoading;

    public AnimFooterView(Context context, boolean isSupportAnim) {
        super(context);
        if (isSupportAnim){
            int[] srcPull = new int[] { R.mipmap.pull_end_image_frame_01,
                    R.mipmap.pull_end_image_frame_02,
                    R.mipmap.pull_end_image_frame_03,
                    R.mipmap.pull_end_image_frame_04,
                    R.mipmap.pull_end_image_frame_05, };
            int[] srcLoading = new int[] { R.mipmap.component_tip_loading1,
                    R.mipmap.component_tip_loading2,
                    R.mipmap.component_tip_loading3,
                    R.mipmap.component_tip_loading4,
                    R.mipmap.component_tip_loading5,
                    R.mipmap.component_tip_loading6,
                    R.mipmap.component_tip_loading7,
                    R.mipmap.component_tip_loading8,
                    R.mipmap.component_tip_loading9 };

            // imgLoading is read on the next line, and only getCurrentContainer assigns it.
            setSupportAnim(true);
            setPullUpImg(imgLoading, srcPull, srcLoading);
        }
    }

    @Override
    int bindView() {
        return R.layout.footer_anim_view;
    }

    @Override
    void getCurrentContainer(ViewGroup parent) {
        // Both views are looked up by id, so footer_anim_view must contain imgLoading and
        // tvLoadingNotice. Otherwise findViewById returns null and every later callback fails on
        // these fields.
        imgLoading = (ImageView) parent.findViewById(R.id.imgLoading);
        tvLoadingNotice = (TextView) parent.findViewById(R.id.tvLoadingNotice);
    }

    @Override
    public void onPull() {
        // The icon is re-shown here because onLoadingOver sets it to GONE.
        if (imgLoading.getVisibility() != View.VISIBLE){
            imgLoading.setVisibility(View.VISIBLE);
        }
        tvLoadingNotice.setText("继续上拉加载更多数据");
    }

    @Override
    public void onExceedMaximum() {
        if (imgLoading.getVisibility() != View.VISIBLE){
            imgLoading.setVisibility(View.VISIBLE);
        }
        tvLoadingNotice.setText("松手加载更多");
        // The text reads "release to load more", and the icon gets rotationAnimTakeBack at this
        // threshold.
        rotationAnimTakeBack(imgLoading);
    }

    @Override
    public void onLoading() {
        if (imgLoading.getVisibility() != View.VISIBLE){
            imgLoading.setVisibility(View.VISIBLE);
        }
        tvLoadingNotice.setText("加载中~");
        // Replaces the arrow image set by onReset with the refresh icon before flipAnim360 runs on
        // it.
        imgLoading.setImageResource(R.mipmap.icon_refresh);
        flipAnim360(imgLoading);
    }

    @Override
    public void onLoadingOver() {
        rotationAnimStraighten(imgLoading);
        // GONE takes the icon out of layout entirely. It stays hidden until onPull,
        // onExceedMaximum, onLoading or onReset makes it visible again.
        imgLoading.setVisibility(View.GONE);
        imgLoading.clearAnimation();
        tvLoadingNotice.setText("加载完成");
    }

    @Override
    boolean isHeaderView() {
        // Returns false, where AnimHeaderView returns true, marking this view as the footer to
        // BaseLayout.
        return false;
    }

    @Override
    void onReset() {
        // Unlike the other callbacks, this sets VISIBLE without checking first. It also restores
        // the arrow image that onLoading replaced.
        imgLoading.setVisibility(View.VISIBLE);
        tvLoadingNotice.setText("继续上拉加载更多数据");
        imgLoading.setImageResource(R.mipmap.icon_refresh_arrow);
    }

    @Override
    void pulledDistance(int distance,float pulledDistanceRatio) {
        // Only delegates; the footer adds nothing of its own for pull distance.
        super.pulledDistance(distance,pulledDistanceRatio);
    }
}
