/*
 * Builds the resizable header or footer row that a RecyclerView shows while the user pulls down to
 * refresh or up to load more. A subclass supplies the inflated layout, says whether it is a
 * header, and reacts to the state hooks. The row's height lives in its RecyclerView layout params,
 * so changing that height is how the row is revealed and hidden. During a drag, onMoveToShowView
 * damps each move, grows the row and switches arrowState between the pull and past-the-limit
 * states. Once loading starts, resetLoading settles the row at its resting height and runs
 * onLoading, and resetLoadView later collapses it and calls onReset.
 */
package com.bradanix.yrecyclerview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 上拉下拉加载的基础布局
 */
@TargetApi(11)
public abstract class BaseLayout extends RelativeLayout {

    private ViewGroup mThisView;        // 加载view的布局

    private ViewGroup mContainer;       // 上下拉显示的内容
    /**
     * Frame animator for the refreshing or loading image. loadImgAnim builds it lazily, and
     * setPullingImgRes cancels it and sets it to null, so the next loadImgAnim builds a fresh one
     * bound to the arguments of that call.
     */
    ValueAnimator refreshAnimator;      // 开始刷新或加载更多时展示
    private ImageView pullDownImageView;      // 下拉的刷新图片
    private ImageView pullUpImageView;        // 上拉的刷新图片

    /**
     * Each array holds drawable ids shown as successive frames; they are read only when
     * isSupportAnim is true.
     */
    private int[] imgPullDownRes;             // 下拉动画的资源
    private int[] imgRefreshRes;              // 刷新动画的资源
    private int[] imgPullUpRes;               // 上拉动画的资源
    private int[] imgLoadingRes;              // 加载更多时动画资源


    // 状态
    ArrowState arrowState = ArrowState.NORMAL;
    // 上拉加载更多时控制是否展示动画
    private boolean isSupportAnim;
    /**
     * Cached from isHeaderView() once in initBaseView; it decides which text array the text
     * getters and setters touch.
     */
    private boolean isHeaderViewLayout;           // 判断是上拉加载的布局还是下拉刷新的布局

    // 下拉刷新的底部显示内容
    private String[] viewPullDownStr = new String[]{"继续下拉", "松手刷新", "加载中…", "加载完成"};
    // 上拉加载的底部显示
    private String[] viewLoadMoreStr = new String[]{"继续上拉加载更多数据", "松手加载数据", "加载数据中……", "加载完成"};
    /**
     * Height read at the start of the latest onMoveToShowView; setPullingImgRes compares against
     * this stored value, not the height just set.
     */
    int viewHeight;
    /**
     * px is the resting height while loading (60dp), and maxPx, 1.5 times px, is the pull distance
     * treated as far enough to load. At density 2, px is 120 and maxPx is 180.
     */
    private int px, maxPx;

    /**
     * The abstract hooks bindView, isHeaderView and getCurrentContainer run from here, before a
     * subclass's constructor body and field initializers, so overrides must not depend on state
     * the subclass sets in its constructor.
     */
    public BaseLayout(Context context) {
        super(context);
        px = dpToPx(context, 60);
        maxPx = (int) (px * 1.5);
        initBaseView(bindView(), context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        px = dpToPx(context, 60);
        maxPx = (int) (px * 1.5);
        initBaseView(bindView(), context);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        px = dpToPx(context, 60);
        maxPx = (int) (px * 1.5);
        initBaseView(bindView(), context);
    }

    /**
     * 设置显示的动画。是否支持动画
     *
     * @param isSupportAnim 是否支持动画。
     */
    public void setSupportAnim(boolean isSupportAnim) {
        this.isSupportAnim = isSupportAnim;
    }

    /**
     * 下拉图片资源
     *
     * @param imgPullDownRes 图片资源
     */
    public void setImgPullDownRes(int[] imgPullDownRes) {
        if (imgPullDownRes == null || imgPullDownRes.length == 0)
            throw new RuntimeException("Pull down image resource is null or length =0");
        this.imgPullDownRes = imgPullDownRes;
    }

    /**
     * 刷新图片资源
     *
     * @param imgRefreshRes 图片资源
     */
    public void setImgRefreshRes(int[] imgRefreshRes) {
        // Only null is rejected here; an empty array passes this check.
        if (imgRefreshRes == null)
            throw new RuntimeException("Refresh image resource is null or length =0");
        this.imgRefreshRes = imgRefreshRes;
    }

    /**
     * 上拉图片资源
     *
     * @param imgPullUpRes 图片资源
     */
    public void setImgPullUpRes(int[] imgPullUpRes) {
        if (imgPullUpRes == null || imgPullUpRes.length == 0)
            throw new RuntimeException("Pull up image resource is null or length =0");
        this.imgPullUpRes = imgPullUpRes;
    }

    /**
     * 加载图片的资源
     *
     * @param imgLoadingRes 图片资源id
     */
    public void setImgLoadingRes(int[] imgLoadingRes) {
        if (imgLoadingRes == null || imgLoadingRes.length == 0)
            throw new RuntimeException("Loading image resource is null or length =0");
        this.imgLoadingRes = imgLoadingRes;
    }

    /**
     * 刷新时加载布局提示
     * 需要设置4个提示语,数组内容依次是：
     * 1、继续下拉，2、继续下拉超过最大值,3、正在刷新中...,4、刷新完毕
     *
     * @param viewPullDownStr 需要设置4个值：继续下拉，继续下拉超过最大值,正在刷新中...,刷新完毕
     */
    public final void setRefreshStr(String[] viewPullDownStr) {
        // The caller's array itself is stored, so later edits through setPullText and the other
        // text setters write into it. Index order is pull, past the limit, loading, done.
        if (viewPullDownStr == null || viewPullDownStr.length == 0)
            throw new RuntimeException("the pull down String[] is null or length is 0");
        if (viewPullDownStr.length != 4)
            throw new RuntimeException("the pull down String[] length does not conform to the regulations");
        this.viewPullDownStr = viewPullDownStr;
    }

    /**
     * 上拉加载更多数据时底部显示的文字
     * 需要设置4个提示语,数组内容依次是：
     * 1、上拉加载更多，2、松开加载更多,3、正在加载更多..,4、加载完毕
     *
     * @param viewLoadMoreStr 需要设置4个值：上拉加载更多，松开加载更多,正在加载更多..,加载完毕
     */
    public final void setLoadMoreStr(String[] viewLoadMoreStr) {
        if (viewLoadMoreStr == null || viewLoadMoreStr.length == 0)
            throw new RuntimeException("the pull up String[] is null or length is 0");
        if (viewLoadMoreStr.length != 4)
            throw new RuntimeException("the pull up String[] length does not conform to the regulations");
        this.viewLoadMoreStr = viewLoadMoreStr;
    }

    /* ===================================提供开发者可修改显示文字的接口==================*/

    /**
     * 获取下拉或者上拉时未超过最大值显示的文字
     *
     * @return : 下拉或者上拉时未超过最大值显示的文字
     */
    public final String getPullText() {
        // Index 0 of whichever array matches this row's kind; the other getters and setters use
        // indices 1 to 3 the same way.
        if (isHeaderViewLayout) {
            return viewPullDownStr[0];
        } else {
            return viewLoadMoreStr[0];
        }
    }

    /**
     * 设置下拉或者上拉时未超过最大值显示的文字
     *
     * @param text : 继续拉动显示的文字
     */
    public final void setPullText(String text) {
        // Null or empty text is ignored, leaving the current message in place.
        if (!TextUtils.isEmpty(text)) {
            if (isHeaderViewLayout) {
                viewPullDownStr[0] = text;
            } else {
                viewLoadMoreStr[0] = text;
            }
        }
    }

    /**
     * 设置下拉或者上拉时超过最大值显示的文字
     *
     * @param text : 超过最大值显示的文字
     */
    public final void setExceedMaximumText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (isHeaderViewLayout) {
                viewPullDownStr[1] = text;
            } else {
                viewLoadMoreStr[1] = text;
            }
        }
    }

    /**
     * 获取下拉或者上拉时超过最大值显示的文字
     *
     * @return : 下拉或者上拉时超过最大值显示的文字
     */
    public final String getExceedMaximumText() {
        if (isHeaderViewLayout) {
            return viewPullDownStr[1];
        } else {
            return viewLoadMoreStr[1];
        }
    }

    /**
     * 设置正在刷新或者加载时显示的文字
     *
     * @param text : 正在刷新或者加载时显示的文字
     */
    public final void setLoadingText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (isHeaderViewLayout) {
                viewPullDownStr[2] = text;
            } else {
                viewLoadMoreStr[2] = text;
            }
        }
    }

    /**
     * 获取正在刷新或者加载时显示的文字
     *
     * @return : 正在刷新或者加载时显示的文字
     */
    public final String getLoadingText() {
        if (isHeaderViewLayout) {
            return viewPullDownStr[2];
        } else {
            return viewLoadMoreStr[2];
        }
    }

    /**
     * 设置上拉加载更多或者下拉刷新完成后显示的文字
     *
     * @param text : 上拉加载更多或者下拉刷新完成后显示的文字
     */
    public final void setLoadingOverText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (isHeaderViewLayout) {
                viewPullDownStr[3] = text;
            } else {
                viewLoadMoreStr[3] = text;
            }
        }
    }

    /**
     * 获取上拉加载更多或者下拉刷新完成后显示的文字
     *
     * @return : 上拉加载更多或者下拉刷新完成后显示的文字
     */
    public final String getLoadingOverText() {
        if (isHeaderViewLayout) {
            return viewPullDownStr[3];
        } else {
            return viewLoadMoreStr[3];
        }
    }

    /**
     * 下拉刷新图片资源
     *
     * @param pullDownImageView header ImageView
     * @param imgPullDownRes    drawable图片资源
     * @param imgRefreshRes     drawable图片资源
     */
    public void setPullDownImg(ImageView pullDownImageView, int[] imgPullDownRes, int[] imgRefreshRes) {
        // Only null is checked for these two arrays, while setPullUpImg also rejects empty ones.
        if (pullDownImageView == null) throw new RuntimeException("ImageView inside the Header is null");
        if (imgPullDownRes == null) throw new RuntimeException("Pull down image resource is null or length =0");
        if (imgRefreshRes == null) throw new RuntimeException("Refresh image resource is null or length =0");
        this.pullDownImageView = pullDownImageView;
        this.imgPullDownRes = imgPullDownRes;
        this.imgRefreshRes = imgRefreshRes;
    }

    /**
     * 上拉加载更多图片资源
     *
     * @param pullUpImageView footer ImageView
     * @param imgPullUpRes    drawable图片资源
     * @param imgLoadingRes   drawable图片资源
     */
    public void setPullUpImg(ImageView pullUpImageView, int[] imgPullUpRes, int[] imgLoadingRes) {
        if (pullUpImageView == null) throw new RuntimeException("ImageView inside the Footer is null");
        if (imgPullUpRes == null || imgPullUpRes.length == 0)
            throw new RuntimeException("Pull up image resource is null or length =0");
        if (imgLoadingRes == null || imgLoadingRes.length == 0)
            throw new RuntimeException("Loading image resource is null or length =0");
        this.pullUpImageView = pullUpImageView;
        this.imgPullUpRes = imgPullUpRes;
        this.imgLoadingRes = imgLoadingRes;
    }

    /**
     * dp转为px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, int dpValue) {
        // The cast truncates toward zero, so 60dp at density 2.75 gives 165.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 添加子view
     *
     * @param layoutId 需要添加的布局ID
     * @param context  上下文信息
     */
    private void initBaseView(int layoutId, Context context) {
        // 判断是上拉加载的布局还是下拉刷新的布局
        isHeaderViewLayout = isHeaderView();

        // 外部包装View的布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);

        // 加载布局的内边距
        setPadding(0, 0, 0, 0);

        // 水印文字
        TextView textView = new TextView(context);
        textView.setTextColor(0x99EEEEEE);
        textView.setTextSize(6);
        textView.setText("张 三");

        // 中间内容布局
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The header grows downward into view, so its content hugs the bottom edge next to the
        // list, and the footer's content hugs the top edge. Either way the content is the first
        // thing revealed as the height grows.
        if (isHeaderViewLayout) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        // 整个布局的实际高度和宽度
        mThisView = this;
        // Height 0 keeps the row hidden until setVisibleHeight raises it. Every height read and
        // write elsewhere casts these params to RecyclerView.LayoutParams.
        RecyclerView.LayoutParams recyclerParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0);
        mThisView.setLayoutParams(recyclerParams);

        // Inflated with no parent, so the layout root's own layout attributes are not applied;
        // containerParams supplies the sizing instead.
        mContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        this.addView(mContainer, containerParams);
        // The subclass looks up its child views here. It receives this whole row, after the
        // container has been attached.
        getCurrentContainer(mThisView);
        this.addView(textView, params);
    }

    void onPullDown() {
        arrowState = ArrowState.PULL_DOWN;
        onPull();
    }

    void onPullUp() {
        arrowState = ArrowState.PULL_UP;
        onPull();
    }

    /**
     * Any state other than PULL_DOWN maps to the pull-up variant, so this is called only while in
     * PULL_DOWN or PULL_UP.
     */
    void onMExceedMaximum() {
        // 超过了最大值
        if (arrowState == ArrowState.PULL_DOWN) {
            arrowState = ArrowState.EXCEED_MAXIMUM_PULL_DOWN;
        } else {
            arrowState = ArrowState.EXCEED_MAXIMUM_PULL_UP;
        }
        onExceedMaximum();
    }

    /**
     * Frame images play only with isSupportAnim; otherwise the subclass's onLoading shows its own
     * indicator.
     */
    void onMLoading() {
        onLoading();
        if (isSupportAnim) refreshingImgAnim();
    }

    /**
     * 拉动布局时的判断
     */
    public void onMoveToShowView(float deltaY, boolean isFirstMove) {
        viewHeight = getVisibleHeight();
        double rate = 0.85;
        // Damping is 0.85 raised to the height in whole steps of 40px, rounded to two decimals. At
        // height 100 the index is 2 and 0.85^2 is 0.7225, so the scale is 0.72 and a 10px move
        // grows the row by 7px.
        float index = viewHeight / 40;
        float speed = (float) Math.pow(rate, index);
        float scale = new BigDecimal(speed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        if (viewHeight >= 0) {
            // 已处于刚开始拉
            if (deltaY == 0 || isFirstMove) {
                // The first move and zero moves are applied without damping.
                setVisibleHeight((int) deltaY + viewHeight);

            } else {
                // The product is truncated, so at scale 0.72 a move of -3 becomes -2;
                // setVisibleHeight clamps any result below zero to 0.
                int scaledDelta = (int) (deltaY * scale);
                setVisibleHeight(viewHeight + scaledDelta);

                // Frame images follow the pull only when frames are enabled and the row is still
                // in a plain pull state.
                if (isSupportAnim) {
                    // 上拉的时候,显示进度的动画
                    int viewCurrentHeight = scaledDelta + viewHeight;
                    pulledDistance(viewCurrentHeight, viewHeight / maxPx > 1 ? 1 : viewHeight / maxPx);

                    if (arrowState == ArrowState.PULL_DOWN || arrowState == ArrowState.PULL_UP) {
                        if (pullDownImageView != null && imgPullDownRes != null && imgPullDownRes.length > 0 && arrowState == ArrowState.PULL_DOWN) {
                            setPullingImgRes(pullDownImageView, imgPullDownRes, imgPullDownRes);
                        } else if (pullUpImageView != null && imgPullUpRes != null && imgLoadingRes.length > 0) {
                            setPullingImgRes(pullUpImageView, imgPullUpRes, imgLoadingRes);
                        }
                    }
                }
            }

            // Transitions use viewHeight from before this move, so crossing maxPx takes effect on
            // the following move. Going above maxPx enters the past-limit state, and dropping back
            // to maxPx or below returns to the pull state and reruns onPull.
            if (arrowState == ArrowState.PULL_DOWN || arrowState == ArrowState.PULL_UP) {
                if (viewHeight > maxPx) {
                    onMExceedMaximum();
                }
            } else if (arrowState == ArrowState.EXCEED_MAXIMUM_PULL_DOWN || arrowState == ArrowState.EXCEED_MAXIMUM_PULL_UP) {
                if (viewHeight <= maxPx) {
                    if (arrowState == ArrowState.EXCEED_MAXIMUM_PULL_DOWN)
                        onPullDown();
                    else
                        onPullUp();
                }
            }
        }

    }

    /**
     * 上拉或者下拉图片加载
     *
     * @param imageView 图片加载的View
     * @param imgId     图片链接资源
     * @param imgDef    默认显示的图片
     */
    private void setPullingImgRes(ImageView imageView, int[] imgId, int[] imgDef) {
        // Stops any frame animation still running and drops it. Its end listener resets the image,
        // which is then replaced below.
        if (refreshAnimator != null && refreshAnimator.isRunning()) {
            refreshAnimator.cancel();
            refreshAnimator = null;
        }

        // Below half of maxPx, frame 0 is shown.
        if (viewHeight < maxPx / 2) {
            imageView.setImageResource(imgId[0]);
        } else {
            // The loop runs from the last index down and each match overwrites the image, so the
            // lowest index whose threshold exceeds viewHeight wins; thresholds step from maxPx/2
            // up to maxPx. With maxPx 270 and 4 frames the thresholds are 180, 225 and 270, so
            // height 200 shows frame 2, and height 270 or more leaves the image unchanged.
            for (int i = imgId.length - 1; i >= 1; i--) {
                if (viewHeight < (maxPx / 2) + (maxPx * i) / ((imgId.length - 1) * 2)) {
                    imageView.setImageResource(imgId[i]);
                }
            }
        }
    }

    /**
     * 列表正在刷新或者加载的ImageView的动画
     */
    private void refreshingImgAnim() {
        // Does nothing outside REFRESHING and LOADING; inside them, a missing view or missing
        // frames raise a RuntimeException.
        if (arrowState == ArrowState.REFRESHING || arrowState == ArrowState.LOADING) {
            if (arrowState == ArrowState.REFRESHING && pullDownImageView != null && imgRefreshRes != null && imgRefreshRes.length > 0) {
                loadImgAnim(pullDownImageView, imgRefreshRes, imgRefreshRes);
            } else if (arrowState == ArrowState.LOADING && pullUpImageView != null && imgPullUpRes != null && imgLoadingRes.length > 0) {
                loadImgAnim(pullUpImageView, imgLoadingRes, imgPullUpRes);
            } else {
                throw new RuntimeException("animation imageView is null or img refresh is null or length is 0");
            }
        }
    }

    /**
     * 刷新或者加载更多的图片加载动画
     *
     * @param imgView 需要更换的图片资源
     * @param imgRes  选中图片
     * @param pullRes 默认图片
     */
    private void loadImgAnim(final ImageView imgView, final int[] imgRes, final int[] pullRes) {
        final int length = imgRes.length;
        // The listeners capture the arguments of the call that built the animator, so later calls
        // while it exists restart it with those same frames. Each cycle takes 100ms per frame and
        // repeats until stopped.
        if (refreshAnimator == null) {
            refreshAnimator = new ValueAnimator();
            refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
            refreshAnimator.setObjectValues(new Point());// 设置值
            refreshAnimator.setDuration(length * 100);// 设置动画持续时间
            refreshAnimator.setEvaluator(new TypeEvaluator() {
                @Override
                public Object evaluate(float fraction, Object startValue, Object endValue) {
                    // The animated value itself is never read; the update listener uses the
                    // animated fraction directly.
                    return fraction;
                }
            });
            refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(12)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // The fraction is mapped to a frame index, with fraction 1 clamped to the last
                    // frame. With 4 frames, fraction 0.6 gives 2.4, which is frame 2.
                    imgView.setImageResource(imgRes[(int) (length * fraction) == length ? length - 1 : (int) (length * fraction)]);
                }
            });
            // Because the animator repeats forever, this runs only when it is cancelled or ended,
            // and it puts back the first default frame.
            refreshAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    imgView.setImageResource(pullRes[0]);
                }
            });
        }
        refreshAnimator.start();
    }

    /*=================View=========View====================*/

    /**
     * 清除
     */
    @TargetApi(11)
    public void resetLoadView(ArrowState arrowState) {
        // The height is captured once, and each frame sets the height to that value times the
        // remaining fraction, so 180 becomes 45 at fraction 0.75.
        final int viewHeight = mThisView.getHeight();
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(500);
        // The extra 500ms wait applies only if the row was refreshing. This check is made before
        // the state is overwritten with the argument.
        if (this.arrowState == ArrowState.REFRESHING) {
            animator.setStartDelay(500);
        }
        this.arrowState = arrowState;
        animator.setObjectValues(new Point());
        animator.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return fraction;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(12)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
                params.height = (int) (viewHeight * (1 - animation.getAnimatedFraction()));
                mThisView.setLayoutParams(params);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // The state is read when the collapse ends. The image cleanup, the switch to
                // NORMAL, onReset and the listener run only if the state passed in, or set since,
                // is LOADING or REFRESHING; any other argument stays in place and skips them.
                if (BaseLayout.this.arrowState == ArrowState.LOADING || BaseLayout.this.arrowState == ArrowState.REFRESHING) {
                    if (isSupportAnim) {
                        if (BaseLayout.this.arrowState == ArrowState.REFRESHING) {
                            // 下拉刷新
                            if (pullDownImageView != null && imgPullDownRes != null && imgPullDownRes.length > 0) {
                                // Cancelling fires the frame animator's end listener, and then the
                                // first pull-down frame is set explicitly.
                                if (refreshAnimator != null && refreshAnimator.isRunning()) {
                                    refreshAnimator.cancel();
                                }
                                pullDownImageView.setImageResource(imgPullDownRes[0]);
                            }
                        } else if (pullUpImageView != null && imgLoadingRes != null && imgPullUpRes.length > 0) {
                            // 上拉加载更多
                            if (refreshAnimator != null && refreshAnimator.isRunning()) {
                                refreshAnimator.cancel();
                            }
                            pullUpImageView.setImageResource(imgPullUpRes[0]);
                        }
                    }

                    BaseLayout.this.arrowState = ArrowState.NORMAL;
                    onReset();
                    if (onLoadOverAnimEndListener != null) {
                        onLoadOverAnimEndListener.onLoadOverAnimEnd();
                    }
                }
            }
        });

        animator.start();

    }

    /**
     * 无动画地隐藏加载布局
     */
    public void reHintViewNoAnim() {
        // Hides the row at once and returns to NORMAL without calling onReset or the end listener.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
        params.height = 0;
        mThisView.setLayoutParams(params);
        arrowState = ArrowState.NORMAL;
    }

    /**
     * Called at the end of a collapse started by resetLoadView, after onReset; it may be null.
     */
    OnLoadOverAnimEndListener onLoadOverAnimEndListener;

    /**
     * 加载结束清除动画的监听
     *
     * @param onLoadOverAnimEndListener OnLoadOverAnimEndListener
     */
    public void setOnLoadOverAnimEndListener(OnLoadOverAnimEndListener onLoadOverAnimEndListener) {
        this.onLoadOverAnimEndListener = onLoadOverAnimEndListener;
    }

    public interface OnLoadOverAnimEndListener {
        void onLoadOverAnimEnd();
    }

    /**
     * 加载和刷新正在加载中时都设置为布局准备加载的状态
     */
    public void setLoadViewInLoadingStatus() {
        // Jumps straight to the resting height px without animation and leaves arrowState
        // untouched.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
        params.height = px;
        mThisView.setLayoutParams(params);
    }

    public void resetLoading() {
        // Eases from the current height to px over 200ms, then starts the loading display.
        // Starting from 200 with px 120, fraction 0.5 gives 160. A row already shorter than px
        // grows to px instead.
        final int viewHeight = mThisView.getHeight();
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(200);
        animator.setObjectValues(new Point());
        animator.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return fraction;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(12)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
                params.height = px + (int) ((viewHeight - px) * (1 - animation.getAnimatedFraction()));
                mThisView.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onMLoading();
            }
        });
        animator.start();
    }

    // =============图片动画======
    protected void rotationAnimTakeBack(ImageView imgLoadingView) {
        // These rotations run only when frame images are off; with frames on, the image content
        // changes instead. The 10ms duration makes the flip look immediate.
        if (!isSupportAnim) {
            // 向前转
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator = ObjectAnimator.ofFloat(imgLoadingView, "rotation", 0f, 180f);
            objectAnimator.setDuration(10).start();
        }
    }

    protected void rotationAnimStraighten(ImageView imgLoadingView) {
        if (!isSupportAnim) {
            // 向正方向转
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator = ObjectAnimator.ofFloat(imgLoadingView, "rotation", 180f, 0f);
            objectAnimator.setDuration(10).start();
        }
    }

    protected void flipAnim360(ImageView imgLoadingView) {
        if (!isSupportAnim) {
            // Spins the view around its center endlessly, one turn per second, until
            // clearAnimation is called on it.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setRepeatCount(Animation.INFINITE);//重复执行次数
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(1000);
            imgLoadingView.startAnimation(rotateAnimation);
        }
    }

    /**
     * 判断是否需要加载数据了
     *
     * @return : true为需要
     */
    public boolean isNeedToLoading() {
        // True once the row is at least maxPx tall, for example 180px at density 2.
        return getVisibleHeight() >= maxPx;
    }

    /**
     * 获取展示布局的实际高度
     *
     * @return : 实际高度
     */
    public int getVisibleHeight() {
        // Reads the requested height from the params, not the measured height, so it reflects
        // setVisibleHeight immediately.
        return ((RecyclerView.LayoutParams) mThisView.getLayoutParams()).height;
    }

    /**
     * 设置展示布局的实际高度
     *
     * @param height : 布局的实际高度
     */
    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0, which keeps the row hidden.
        if (height < 0) height = 0;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mThisView.getLayoutParams();
        params.height = height;
        mThisView.setLayoutParams(params);
    }

    /*=====================================抽象方法(子类方法函数)==========*/

    /**
     * 获取当前的容器
     *
     * @param container : 刷新或者加载展示的布局
     */
    abstract void getCurrentContainer(ViewGroup container);

    /**
     * 类型选择
     *
     * @return true 为下拉刷新，false为上拉加载
     */
    abstract boolean isHeaderView();

    /**
     * 需要绑定的布局ID
     *
     * @return : 布局
     */
    abstract int bindView();

    /**
     * 拉动时显示的提示
     */
    abstract void onPull();

    /**
     * 超过了最大距离时显示的提示
     */
    abstract void onExceedMaximum();

    /**
     * 正在加载时显示的提示
     */
    abstract void onLoading();

    /**
     * 加载完成显示提示
     */
    abstract void onLoadingOver();

    /**
     * 加载结束之后的操作
     */
    abstract void onReset();

    /**
     * 拉动的距离回调
     *
     * @param pulledDistance 拉动距离值
     * @param speed          速率
     */
    void pulledDistance(int pulledDistance, float speed) {

    }

    // 下拉刷新  上拉加载更多状态
    enum ArrowState {
        /**
         * NORMAL is the idle state restored by resetLoadView and reHintViewNoAnim. LOADING and
         * REFRESHING are entered only through resetLoadView's argument or direct writes to the
         * package-visible field.
         */
        PULL_DOWN, PULL_UP, EXCEED_MAXIMUM_PULL_DOWN, EXCEED_MAXIMUM_PULL_UP, LOADING, REFRESHING, NORMAL
    }
}
