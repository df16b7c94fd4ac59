/*
 * Header view for a pull-to-refresh list. It inflates the layout named by bindView, finds an image
 * and a text view in it, and updates both for each refresh state: pulling, pulled past the
 * maximum, loading, finished and reset. With animation on, the constructor also hands the image
 * two frame sequences through the base class.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.yrecyclerview.R;

/**
 * 顶部刷新View
 */
public class  YHeaderView extends BaseLayout{
    private ImageView imgRefresh;
    private TextView tvRefreshNotice;

    public YHeaderView(Context context,boolean isSupportAnim) {
        super(context);
        if (isSupportAnim){
            int pullDownFrameAnims[] = new int[]{R.mipmap.pull_end_image_frame_01, R.mipmap.pull_end_image_frame_02, R.mipmap.pull_end_image_frame_03, R.mipmap.pull_end_image_frame_04, R.mipmap.pull_end_image_frame_05};
            int pullReleaseFrameAnims[] = new int[]{R.mipmap.progress_loading_image_01, R.mipmap.progress_loading_image_02, R.mipmap.progress_loading_image_03, R.mipmap.progress_loading_image_04};
            // Relies on imgRefresh already being found by getCurrentContainer. The first array is
            // passed for the pull-down phase and the second for the release phase.
            setPullDownImg(imgRefresh, pullDownFrameAnims, pullReleaseFrameAnims);
            setSupportAnim(true);
        }
    }

    @Override
    int bindView() {
        return R.layout.header_view;
    }

    @Override
    void getCurrentContainer(ViewGroup container) {
        imgRefresh = (ImageView)container.findViewById(R.id.imgRefresh);
        tvRefreshNotice = (TextView)container.findViewById(R.id.tvRefreshNotice);
    }

    @Override
    public void onPull() {
        tvRefreshNotice.setText(getPullText());
        // Only changes visibility when the image is not already shown, for example after
        // onLoadingOver set it to GONE.
        if (imgRefresh.getVisibility() != View.VISIBLE){
            imgRefresh.setVisibility(View.VISIBLE);
        }
        rotationAnimStraighten(imgRefresh);
    }

    @Override
    public void onExceedMaximum() {
        tvRefreshNotice.setText(getExceedMaximumText());
        if (imgRefresh.getVisibility() != View.VISIBLE){
            imgRefresh.setVisibility(View.VISIBLE);
        }
        rotationAnimTakeBack(imgRefresh);
    }

    @Override
    public void onLoading() {
        tvRefreshNotice.setText(getLoadingText());
        if (imgRefresh.getVisibility() != View.VISIBLE){
            imgRefresh.setVisibility(View.VISIBLE);
        }
        // Swaps the arrow for the refresh icon before the flip animation starts; onReset puts the
        // arrow back.
        imgRefresh.setImageResource(R.mipmap.icon_refresh);
        flipAnim360(imgRefresh);
    }

    @Override
    public void onLoadingOver() {
        rotationAnimStraighten(imgRefresh);
        // The image is hidden and its animation cleared, so only the finished text remains
        // visible.
        imgRefresh.setVisibility(View.GONE);
        imgRefresh.clearAnimation();
        tvRefreshNotice.setText(getLoadingOverText());
    }

    @Override
    void onReset() {
        imgRefresh.setVisibility(View.VISIBLE);
        tvRefreshNotice.setText(getPullText());
        imgRefresh.setImageResource(R.mipmap.icon_refresh_arrow);
    }

    @Override
    void pulledDistance(int distance, float factor) {
        // Passes the distance and factor unchanged to the base class.
        super.pulledDistance(distance, factor);
    }

    @Override
    boolean isHeaderView() {
        return true;
    }
}
