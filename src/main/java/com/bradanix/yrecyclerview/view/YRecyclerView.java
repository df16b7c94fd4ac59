/*
 * Adds pull-down refresh and pull-up load-more to a RecyclerView, driven by raw touch movement,
 * and hands the header, footer and empty views to a required YRecyclerViewAdapter. Settings made
 * before setAdapter (mode, page count, icons, texts, empty view, extra view) are kept in fields
 * and applied once setAdapter runs; after that, setters go straight to the header or footer
 * BaseLayout. onTouchEvent tracks the last raw Y, grows the header or footer on each move and, on
 * release, asks the view whether it passed its threshold before switching status to REFRESHING or
 * LOADING and calling the listeners. The caller ends a request with completeLoading, which clears
 * status at once and posts a delayed message so the handler plays the finish animation 300 ms
 * later. Inside a CoordinatorLayout, the state reported by an AppBarLayout listener allows refresh
 * only while EXPANDED and load-more only while COLLAPSED.
 */
package com.bradanix.yrecyclerview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;
import com.bradanix.yrecyclerview.listener.AppBarStateChangeListener;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.listener.OnItemClickListener;
import com.bradanix.yrecyclerview.listener.OnItemLongClickListener;
import com.bradanix.yrecyclerview.listener.OnLoadMoreOnlyListener;
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener;
import com.bradanix.yrecyclerview.view.BaseLayout.ArrowState;

/**
 * 下拉刷新自定义 控件
 * 包括三种模式 TypeMode.ONLY_REFRESH  TypeMode.ONLY_LOAD_MORE  TypeMode.BOTH(下拉、上拉)
 */

public class YRecyclerView extends RecyclerView {
    /**
     * Assigned only in setAdapter; the null checks on it elsewhere tell whether setAdapter has run
     * yet.
     */
    private YRecyclerViewAdapter mAdapter;
    private View mFooterView;// 页尾

    /**
     * Status shared by onTouchEvent, completeLoading and isRefreshing: PULL_DOWN and PULL_UP mark
     * a drag in progress, REFRESHING and LOADING a request the caller has not yet finished.
     */
    private Status status = Status.NORMAL; // 当前recycleview 的状态
    /**
     * -1 means no previous position; it is cleared on ACTION_UP and re-seeded on ACTION_DOWN or on
     * the next event after a reset.
     */
    private float mLastY = -1; // 记录上次滑动位置
    /**
     * Null until setAdapter fetches them from the adapter; while null, the icon and text setters
     * buffer their values in the fields below instead.
     */
    private BaseLayout yFooterView; // 页眉 和页尾
    private BaseLayout yHeaderView;

    private View emptyView; // 空数据view
    /**
     * Held only while no adapter is set; setAdapter passes it on only if it is above 0.
     */
    int pageCount; // 没有更多数据时，设置每页大小

    /**
     * Whole four-entry arrays in the order pull text, exceed text, loading text, loading-over
     * text, matching the slots the single-text setters write; once set, those setters write into
     * this same array object.
     */
    private String[] refreshStrTotal; // 下拉刷新 需要显示的文字 {下拉刷新,前往刷新,刷新中..,刷新完成}
    private String[] loadMoreStrTotal; // 上拉加载更多需要显示的文字 {上拉加载,松开加载更多,刷新中..,刷新完成}
    /**
     * Collect single texts when no whole array was given; setAdapter applies each entry only if it
     * is non-empty, so unset slots keep the view's own text.
     */
    private String[] refreshStrPart = new String[4];  // 下拉刷新 需要显示的文字 {下拉刷新,前往刷新,刷新中..,刷新完成} 第一次设置的文字         会与total 变量复制 当total为空时，则使用PaRT中的文字
    private String[] loadMoreStrPart = new String[4]; // 上拉加载更多需要显示的文字 {上拉加载,松开加载更多,刷新中..,刷新完成}    载入adapter时 total中的数据         为空时使用Part
    /**
     * Icon arrays buffered until setAdapter can hand them to the header or footer.
     */
    int[] imgPullDownRes; // 下拉刷新初始状态所显示的图标Id  历史记录
    int[] imgPullUpRes; // 加载更多初始状态所显示的图标Id  历史记录
    int[] imgRefreshRes; // 下拉刷新加载数据状态所显示的图标ID  历史记录
    int[] imgLoadingRes; // 加载更多运行时 所显示的图标Id  历史记录
    /**
     * LayoutParams.height captured in setAdapter, or 0 when the view had no LayoutParams then;
     * only the WRAP_CONTENT value changes behaviour.
     */
    int heightType; // 数字 记录recycleview 在xml中的布局类型 package  android.view.ViewGroup.LayoutParams

    /**
     * Set on each attach; while false, the appbar-state conditions in onTouchEvent are always met.
     */
    private boolean isParentHaveCoordinatorLayout; // 递归记录当前对象所有的父管理中有CoordinatorLayout
    /**
     * Starts EXPANDED so refresh is allowed before the AppBarLayout listener first reports.
     */
    private AppBarStateChangeListener.State appbarState = AppBarStateChangeListener.State.EXPANDED; // 当前appbar 的状态 AppBarLayout
    /**
     * onLayout keeps offering the measured height to the adapter until the adapter returns true.
     */
    private boolean isSetHeight;  // 标记是否已设置过空布局的高度

    private Context mContext;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private OnBothLoadListener onBothLoadListener;  // 回调接口
    private OnLoadMoreOnlyListener onLoadMoreOnlyListener;
    private OnRefreshOnlyListener onRefreshOnlyListener;

    /**
     * Read in setAdapter to decide which of the header and footer views are fetched.
     */
    private TypeMode  typeMode = TypeMode.BOTH; // 默认的 上拉下拉 模式


    public YRecyclerView(Context context) {
        super(context);
        defaultSet(context);
    }

    public YRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultSet(context);
    }

    public YRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultSet(context);
    }

    /*
        变量初始化
     */
    private void defaultSet(Context context) {
        // Used by LayoutInflater in setEmptyView(int) and addFooterView.
        mContext = context;
    }

    /*================================================
                  系统默认回调
    =================================================*/

    /**
     * 隐藏 拖到到最尾部的 光圈
     *
     * @param overScrollMode
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        // The argument is ignored, so overscroll is always set to OVER_SCROLL_NEVER whatever the
        // caller asks for.
        super.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 增加 item删除增加时的动画
     *
     * @param animator
     */
    @Override
    public void setItemAnimator(ItemAnimator animator) {
        // Any animator passed in, null included, is replaced by a new DefaultItemAnimator, so this
        // method cannot turn item animations off.
        super.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 布局时设置空布局的高度，并恢复 wrap_content 高度
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs after super.onLayout so getMeasuredHeight is the final height; with the full
        // MATCH_PARENT height set in setAdapter the empty view can fill the list.
        if (!isSetHeight && mAdapter != null) {
            isSetHeight = mAdapter.setEmptyViewHeight(getMeasuredHeight());
        }
        // Undoes the MATCH_PARENT swap made in setAdapter; only the LayoutParams value is changed
        // here.
        if (heightType == ViewGroup.LayoutParams.WRAP_CONTENT) { // 恢复进入可以设置为warp_content
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }


    /*================================================
                  set
    =================================================*/

    /**
     * 设置emptyView 0001
     * 使用者可以通过自定义父layout 达到控制 修改emptyView的OnClickListener 如果使用默认的事件没办法满足需求的情况下
     *
     * @param view 自定义view 或者layout
     */
    public void setEmptyView(View view) {
        // Kept in the field so setAdapter can pass it on if no adapter exists yet; otherwise it
        // goes to the adapter now.
        emptyView = view;
        if (mAdapter != null)
            mAdapter.setEmptyView(emptyView);
    }

    /**
     * 设置emptyView 0002
     * 使用者可以通过自定义父layout 达到控制 修改emptyView的OnClickListener 如果使用默认的事件没办法满足需求的情况下
     *
     * @param id 构建view 的自定义布局Id
     */
    public View setEmptyView(int id) {
        // Inflated with this list as parent but not attached, so the root gets LayoutParams suited
        // to this RecyclerView while the adapter decides where it is shown.
        emptyView = LayoutInflater.from(mContext).inflate(id, this, false);
        if (mAdapter != null)
            mAdapter.setEmptyView(emptyView);
        return emptyView;
    }

    /**
     * 设置emptyView
     * 使用者可以通过自定义父layout 达到控制 修改emptyView的OnClickListener 如果使用默认的事件没办法满足需求的情况下
     *
     * @param emptyView 自定义view 或者layout
     */
    public View SetEmptyView(View emptyView) {
        // Same as setEmptyView(View) but returns the view passed in.
        this.emptyView = emptyView;
        if (mAdapter != null)
            mAdapter.setEmptyView(this.emptyView);
        return emptyView;
    }


    /**
     * 将 自定义的 view展示在页头，默认就不支持手动删除
     *
     * @param layoutId 自定义view Id
     */
    public View addFooterView(int layoutId) {
        // The inflated view is given to the adapter's setHeaderView, now if an adapter exists,
        // otherwise later in setAdapter through mFooterView; a second call replaces the stored
        // view.
        mFooterView = LayoutInflater.from(mContext).inflate(layoutId, this, false);
        if (mAdapter != null) {
            mAdapter.setHeaderView(mFooterView);
        }
        return mFooterView; // 未设置adapter时，在setAdapter中交给adapter
    }

    /**
     * 返回emptyView
     *
     * @return
     */
    public
    @Nullable
    View getEmptyView() {
        return emptyView;
    }

    /**
     * 设置adapter 需要强制使用YrecycleviewAdapter
     * 之后根据typeMode 包进相应的view，
     *
     * @param adapter
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // super.setAdapter runs before the type check, so an adapter of another type is already
        // installed when the RuntimeException is thrown.
        super.setAdapter(adapter); // 系统变量初始化
        if (adapter instanceof YRecyclerViewAdapter) {
            mAdapter = (YRecyclerViewAdapter) getAdapter();
        } else {
            throw new RuntimeException("You Adapter is No extends by YRecyclerViewAdapter(You Adapter must extends by YRecyclerViewAdapter)");
        }

        // Without LayoutParams yet, the height is left as it is. WRAP_CONTENT is
        // replaced by MATCH_PARENT so the empty view can be measured to full height; onLayout puts
        // WRAP_CONTENT back.
        heightType = getLayoutParams() != null ? getLayoutParams().height : 0;
        if (heightType == ViewGroup.LayoutParams.WRAP_CONTENT) {// 为了防止 recycleview高度 设置成 warp_content emptyView 显示有问题，设置成 match_parent
            getLayoutParams().height = ViewGroup .LayoutParams.MATCH_PARENT; // 之后在再恢复为 warp_content
        }

        // On a first call, the BaseLayout for a side the mode excludes stays null, which makes
        // isCanRefresh or isCanLoadMore false and keeps onTouchEvent off that side.
        if (typeMode == TypeMode.ONLY_LOAD_MORE) {
            yFooterView = mAdapter.getLoadMoreView();
        } else if (typeMode == TypeMode.ONLY_REFRESH) {
            yHeaderView = mAdapter.getRefreshView();
        } else if (typeMode == TypeMode.BOTH) {
            yFooterView = mAdapter.getLoadMoreView();
            yHeaderView = mAdapter.getRefreshView();
        }

        /*
          处理adapter 刷新接口的参数
         */
        if (pageCount > 0) {
            mAdapter.setPageCount(pageCount);
        }

        // Buffered icons are applied now; because the view fields are no longer null afterwards,
        // later icon setters go to the views directly.
        if (imgPullDownRes != null && yHeaderView != null)
            yHeaderView.setImgPullDownRes(imgPullDownRes);

        if (imgRefreshRes != null && yHeaderView != null)
            yHeaderView.setImgRefreshRes(imgRefreshRes);

        if (imgPullUpRes != null && yFooterView != null)
            yFooterView.setImgPullUpRes(imgPullUpRes);

        if (imgLoadingRes != null && yFooterView != null)
            yFooterView.setImgLoadingRes(imgLoadingRes);

        // A whole array takes precedence over the single entries; for example,
        // setPullDownText("A") before setAdapter with no setRefreshStr stores "A" in
        // refreshStrPart[0], and here only setPullText("A") is called.
        if (refreshStrTotal != null && yHeaderView != null) { // 设置下拉刷新的字符串
            yHeaderView.setRefreshStr(refreshStrTotal);
        } else if (yHeaderView != null) { // 如果没有初始化
            if (!TextUtils.isEmpty(refreshStrPart[0]))
                yHeaderView.setPullText(refreshStrPart[0]);

            if (!TextUtils.isEmpty(refreshStrPart[1]))
                yHeaderView.setExceedMaximumText(refreshStrPart[1]);

            if (!TextUtils.isEmpty(refreshStrPart[2]))
                yHeaderView.setLoadingText(refreshStrPart[2]);

            if (!TextUtils.isEmpty(refreshStrPart[3]))
                yHeaderView.setLoadingOverText(refreshStrPart[3]);
        }

        // Same precedence for the footer: a whole load-more array wins, otherwise only non-empty
        // single entries are applied.
        if (loadMoreStrTotal != null && yFooterView != null) { // 上拉加载更多
            yFooterView.setLoadMoreStr(loadMoreStrTotal);
        } else if (yFooterView != null) { // 如果没有初始化
            if (!TextUtils.isEmpty(loadMoreStrPart[0]))
                yFooterView.setPullText(loadMoreStrPart[0]);

            if (!TextUtils.isEmpty(loadMoreStrPart[1]))
                yFooterView.setExceedMaximumText(loadMoreStrPart[1]);

            if (!TextUtils.isEmpty(loadMoreStrPart[2]))
                yFooterView.setLoadingText(loadMoreStrPart[2]);

            if (!TextUtils.isEmpty(loadMoreStrPart[3]))
                yFooterView.setLoadingOverText(loadMoreStrPart[3]);
        }

        // Passed on after the views are fetched, also when setTypeMode was called before any
        // adapter existed.
        mAdapter.setTypeMode(typeMode);

        // The adapter gets a fixed forwarder that reads the field on each click, so
        // setOnItemClickListener works before or after setAdapter, and while the field is null
        // clicks are dropped.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(int position) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public void onItemLongClick(int position) {
                if (onItemLongClickListener != null)
                    onItemLongClickListener.onItemLongClick(position);
            }
        });


        // Views set before the adapter existed are handed over now.
        if (emptyView != null)
            mAdapter.setEmptyView(emptyView);

        if (mFooterView != null)
            mAdapter.setHeaderView(mFooterView);
    }


    /**
     * view 创建后 之后 挂载在相应的layout 中
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Walks up the parent chain and stops at the first CoordinatorLayout, or ends with null at
        // the top.
        ViewParent viewParent = getParent();
        while (null != viewParent) { // 遍历 获取 当前view的所有父
            if (viewParent instanceof CoordinatorLayout) {
                break;
            }
            viewParent = viewParent.getParent();
        }

        // Only the nearest CoordinatorLayout ancestor is examined.
        if (viewParent instanceof CoordinatorLayout) { //  不仅是当前view 父元素包含 ，父元素的父元素？ 比如这样
            isParentHaveCoordinatorLayout = true; // 置为真

            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) viewParent;
            AppBarLayout appBarLayout = null;

            // 遍历父view 获取 AppBarLayout
            final int count = coordinatorLayout.getChildCount();
            // Children are scanned from last to first, so when there are several AppBarLayout
            // children the one added last is used.
            for (int i = count - 1; i >= 0; --i) {
                final View child = coordinatorLayout.getChildAt(i);
                if (child instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) child;
                    break;
                }
            }

            if (appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() { // appbarLayout 增加外层的回调，以便判断recycleview 里的数据是否拉到可以 刷新
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        // This state gates the header branches (need EXPANDED) and footer branches
                        // (need COLLAPSED) of onTouchEvent.
                        appbarState = state; // 回调函数更新 状态
                    }
                });
            }

        } else {
            isParentHaveCoordinatorLayout = false;
        }
    }

    /**
     * 无更多数据的
     */
    public void setHaveNoMoreData(){
        // Does nothing before setAdapter; unlike the other setters it is not buffered.
        if(mAdapter!=null){
            mAdapter.setHaveNoMoreData();
        }
    }

    /**
     * set项点击监听事件
     *
     * @param listener 监听的借口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * set项长按监听事件
     *
     * @param listener 监听的借口
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * view的 触屏操作
     * view 处理 用户下拉刷新 和 上拉 加载更多的 核心函数
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Seeds the position when a move arrives after a reset without a DOWN, so the first delta
        // is 0 instead of a jump measured from -1.
        if (mLastY == -1) {
            mLastY = event.getRawY();
        }
        /*
         * ACTION_DOWN 按下
         * ACTION_UP 松开
         * ACTION_MOVE 移动
         * 其他（如 ACTION_CANCEL）走 default
         */
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 触屏 坐标设置
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP: // 松开手  判读recycleview/footer 是否加载数据
                // Clears the position so the next gesture starts fresh.
                mLastY = -1; // reset

                // The header is checked first; the footer branch runs only when the header is
                // hidden or the appbar is not EXPANDED.
                if (yHeaderView != null && yHeaderView.getVisibleHeight() > 0 && (!isParentHaveCoordinatorLayout
                        || appbarState == AppBarStateChangeListener.State.EXPANDED)) { // 存在下拉刷新的空布局，判断如果头部的空记录大于0并且父布局是展开状态

                    // The threshold decision lives in BaseLayout; this method only acts on its
                    // answer.
                    if (yHeaderView.isNeedToLoading()) { // 判断是否需要 加载
                        // During PULL_DOWN or an already running refresh, the header is held in
                        // its refreshing state and the adapter's no-more-data flag is reset.
                        if (status == Status.PULL_DOWN || status == Status.REFRESHING) { // 如果状态和上层一致。直接刷新状态
                            yHeaderView.arrowState = ArrowState.REFRESHING;
                            yHeaderView.resetLoading();

                            mAdapter.resetHaveMoreData(); // 加载中不限制加载更多
                        } else {
                            if (yHeaderView.arrowState == ArrowState.PULL_DOWN) { // 如果松开手发现 ArrowState 是 下拉=》刷新中=》刷新完成（此时状态不对，reset）
                                yHeaderView.resetLoadView(ArrowState.REFRESHING);
                            } else {
                                yHeaderView.resetLoadView(ArrowState.NORMAL); // 状态复位
                            }
                        }
                        // Listeners fire only on the move from PULL_DOWN to REFRESHING, so
                        // releasing past the threshold again during a refresh does not start a
                        // second one; if both listeners are set, both are called.
                        if (status == Status.PULL_DOWN) { // 如果状态为下拉刷新
                            status = Status.REFRESHING; // 设置为 刷新中
                            mAdapter.resetHaveMoreData(); // 重置 是否有更多数据（下拉刷新）

                            if (onBothLoadListener != null) {
                                onBothLoadListener.onRefresh(); // 自定义的回调接口 用于下拉刷新
                            }

                            if (onRefreshOnlyListener != null) {
                                onRefreshOnlyListener.onRefresh();
                            }
                        }

                    } else { // 否则（高度没有超过下拉刷新需要滑动的高度） 进行 reset 操作，状态恢复
                        // Below the threshold during a refresh, the header drops back to its
                        // loading height instead of closing.
                        if (status == Status.REFRESHING) { // 如果状态已经是刷新中，直接 切换高度就可以了
                            yHeaderView.setLoadViewInLoadingStatus();
                        } else {
                            yHeaderView.resetLoadView(ArrowState.NORMAL); // 做状态reset 操作
                            // LOADING is kept so that closing the header does not lose a load-more
                            // still running.
                            if (status != Status.LOADING) {
                                status = Status.NORMAL;
                            }
                        }
                    }

                } else if (yFooterView != null && yFooterView.getVisibleHeight() > 0 && (!isParentHaveCoordinatorLayout
                        || appbarState == AppBarStateChangeListener.State.COLLAPSED)) { // 存在上拉加载更多的空布局，判断可记录是否大于0，并且没有父布局（或者父布局是收缩状态）

                    if (yFooterView.isNeedToLoading()) { // 判断是否需要 加载

                        // Mirrors the header logic: during PULL_UP or a running load the footer is
                        // held in its loading state.
                        if (status == Status.PULL_UP || status == Status.LOADING) { // 判断是否超过设置的阈值，是不是要加载状态切换
                            yFooterView.arrowState = ArrowState.LOADING;
                            yFooterView.resetLoading();

                        } else { // 如果 没有超过阈值，就做重置操作
                            if (yFooterView.arrowState == ArrowState.PULL_UP) {
                                yFooterView.resetLoadView(ArrowState.LOADING);
                            } else {
                                yFooterView.resetLoadView(ArrowState.NORMAL);
                            }
                        }

                        // Status becomes LOADING before both load-more listeners fire, so a
                        // listener that calls completeLoading synchronously sees LOADING.
                        if (status == Status.PULL_UP) { // 状态 切换成加载中
                            status = Status.LOADING;

                            if (onBothLoadListener != null) {
                                onBothLoadListener.onLoadMore(); // 触发上拉加载的回调函数
                            }

                            if (onLoadMoreOnlyListener != null) {
                                onLoadMoreOnlyListener.onLoadMore();
                            }
                        }

                    } else { // 做重置操作

                        // Below the threshold during a load, the footer returns to its loading
                        // height instead of closing.
                        if (status == Status.LOADING) { // 如果状态已经是加载中，直接 切换高度就可以了
                            yFooterView.setLoadViewInLoadingStatus();
                        } else {
                            yFooterView.resetLoadView(ArrowState.NORMAL); // 做状态reset 操作
                            // REFRESHING is kept so closing the footer does not lose a refresh
                            // still running.
                            if (status != Status.REFRESHING) {
                                status = Status.NORMAL;
                            }
                        }

                    }
                } else {
                    // With neither view showing, status goes to NORMAL even if it was REFRESHING
                    // or LOADING.
                    status = Status.NORMAL;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                /*
                  获取 中心点坐标 计算需要移动的距离 deltaY
                 */
                final float deltaY = event.getRawY() - mLastY;
                mLastY = event.getRawY();

                // Refresh handles the move when the header exists and is attached, the drag is not
                // upward while the header is hidden, and the appbar (if any) is EXPANDED.
                if (isCanRefresh() && (yHeaderView.getVisibleHeight() != 0 || !(deltaY < 0)) && (!isParentHaveCoordinatorLayout
                                                || appbarState == AppBarStateChangeListener.State.EXPANDED)) {
                    // 下拉刷新条件： 可以实现下拉刷新  yheaderView 已经可以被看见的时候 或者可视区 等于0的时候只能下拉  父布局不存在或者 是展开状态的

                    if (yHeaderView.getVisibleHeight() == 0 && deltaY < 0) {
                        // The header is hidden and the finger moves up, so this is ordinary list
                        // scrolling.
                        return super.onTouchEvent(event);
                        // 当deltaY 小于 0 的时候 需要 屏蔽deltaY的移动，只需要进行基类的处理
                    }

                    /*
                      当前的可视区不等于0，执行其他数值的时候
                     */
                    if (deltaY != 0) {
                        // While a request or drag is active, only the arrow is updated; if the
                        // footer is showing during PULL_UP, the gesture becomes PULL_DOWN and the
                        // footer is hidden without animation.
                        if (status == Status.REFRESHING || status == Status.LOADING
                                || status == Status.PULL_DOWN || status == Status.PULL_UP) { // 如果 状态已经为 刷新中或者加载中的情况下
                            if(yHeaderView.arrowState == ArrowState.NORMAL){
                                yHeaderView.onPullDown(); // pulldown  并没有高度的移动效果
                            } else if (status == Status.PULL_UP) {
                                if (yFooterView != null && yFooterView.getVisibleHeight() > 0) {
                                    status = Status.PULL_DOWN;
                                    yFooterView.reHintViewNoAnim(); // 隐藏 footerview
                                }
                            }

                        } else { // 如果当前状态是  不是预期中的状态 排除 下拉刷新，加载中，上拉加载 才修改状态
                            // From NORMAL a drag becomes PULL_DOWN, and the arrow is switched only
                            // if it was still NORMAL.
                            status = Status.PULL_DOWN;
                            if (yHeaderView.arrowState == ArrowState.NORMAL) {
                                yHeaderView.arrowState = ArrowState.PULL_DOWN;
                                yHeaderView.onPullDown();
                            }

                        }
                        // The header size changes by the raw delta; the flag is true when the
                        // finger moved up or not at all.
                        yHeaderView.onMoveToShowView(deltaY, deltaY <= 0);
                    }
                    // Returning without calling super keeps the list from scrolling while the
                    // header is being dragged.
                    return true;
                } else if (isCanLoadMore() && (!isParentHaveCoordinatorLayout//下面为加载更多
                        || appbarState == AppBarStateChangeListener.State.COLLAPSED)) {

                    if (deltaY != 0) { // 上拉加载更多

                        if (status == Status.LOADING || status == Status.REFRESHING || status == Status.PULL_UP) { // 上拉加载状态
                            if(yFooterView.arrowState == ArrowState.NORMAL){
                                yFooterView.onPullUp(); // pullup  并没有高度的移动效果
                            }
                        } else {
                            // From NORMAL or PULL_DOWN a drag becomes PULL_UP, and the arrow is
                            // switched only if it was NORMAL.
                            status = Status.PULL_UP;
                            if (yFooterView.arrowState == ArrowState.NORMAL) {
                                yFooterView.arrowState = ArrowState.PULL_UP;
                                yFooterView.onPullUp();
                            }

                        }

                        // The delta is negated so an upward drag grows the footer; for example,
                        // going from 500 to 480 gives deltaY -20 and adds 20 to the footer.
                        yFooterView.onMoveToShowView(-deltaY, deltaY >= 0); // 如果是上拉加载的话 移动的高度会有变化
                    }
                    // Unlike the header branch, super still runs, so the list keeps scrolling
                    // while the footer grows.
                    return super.onTouchEvent(event);

                }
                break;
            // Reached for actions other than DOWN, UP and MOVE; it closes or settles any visible
            // header and footer without firing listeners.
            default: // 其他的情况下 对 yHeaderView 和  yFooterView 做处理
                if (yHeaderView != null && yHeaderView.getVisibleHeight() > 0 && (!isParentHaveCoordinatorLayout
                        || appbarState == AppBarStateChangeListener.State.EXPANDED)) { // 是否存在 下拉刷新的头，可视区域内会有显示  并且没有父布局或者父布局是展开状态

                    // A running refresh keeps the header in its loading state; otherwise it closes
                    // and status is cleared unless a load is running.
                    if (status == Status.REFRESHING) { // 如果状态为刷新中，切换回加载状态
                        yHeaderView.resetLoading();
                    } else {
                        yHeaderView.resetLoadView(ArrowState.NORMAL); // 做状态reset 操作
                        if (status != Status.LOADING) {
                            status = Status.NORMAL;
                        }
                    }
                }

                if (yFooterView != null && yFooterView.getVisibleHeight() > 0 && (!isParentHaveCoordinatorLayout
                        || appbarState == AppBarStateChangeListener.State.COLLAPSED)) { // 是否存在 上拉加载的尾，可视区域内会有显示  并且没有父布局或者父布局是收缩状态

                    // A running load keeps the footer in its loading state; otherwise it closes
                    // and status is cleared unless a refresh is running.
                    if (status == Status.LOADING) {
                        yFooterView.resetLoading();
                    } else {
                        yFooterView.resetLoadView(ArrowState.NORMAL);

                        if (status != Status.REFRESHING) {
                            status = Status.NORMAL;
                        }

                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 最后控件 调用 加载更多数据完成后 的 结束
     */
    public void completeLoading() {
        // The message is chosen from the status before it is overwritten, so it must be read
        // first; in any other status this call only sets NORMAL.
        if (status == Status.REFRESHING) {
            // The 300 ms delay sends the finish animation later, while status is already NORMAL
            // and isRefreshing returns false at once.
            handler.sendEmptyMessageDelayed(998, 300);
        } else if (status == Status.LOADING) {
            handler.sendEmptyMessageDelayed(996, 300);
        }
        status = Status.NORMAL;
    }


    /**
     * 接受handle 消息的来做动画 hold 时间内 间隔时间的 处理
     * 998: 结束刷新  996: 结束加载
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 998:
                    // Shows the finished state, then resets the header starting from REFRESHING.
                    yHeaderView.onLoadingOver();
                    yHeaderView.resetLoadView(ArrowState.REFRESHING);
                    break;
                case 996:
                    // Same sequence for the footer, starting from LOADING.
                    yFooterView.onLoadingOver();
                    yFooterView.resetLoadView(ArrowState.LOADING);
                    break;
            }
        }
    };

    /**
     * 记录当前view 是否被设置为 可刷新的view
     *
     * @return
     */
    private boolean isCanRefresh() {
        // True only when the header exists and has a parent, meaning the adapter has placed it in
        // a layout.
        return yHeaderView != null && yHeaderView.getParent() != null ? true : false;
    }

    /**
     * 记录当前view 是否被设置为 可加载更多的view
     *
     * @return
     */
    private boolean isCanLoadMore() {
        // True only when the footer exists and has a parent.
        return yFooterView != null && yFooterView.getParent() != null ? true : false;
    }

    /**
     * 数组最大值
     *
     * @param last_positions 数组
     * @return 返回最大值
     */
    private int findMax(int[] last_positions) {
        int max = last_positions[0];
        for (int value : last_positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /*================================================
                             其他设置变量
    =================================================*/

    /**
     * 设置模式
     <p> TypeMode.ONLY_REFRESH,   // 只刷新
     <p> TypeMode.ONLY_LOAD_MORE, // 只上拉加载更多
     <p> TypeMode.BOTH            // 下拉刷新，上拉加载更多
     * @param mode 上述的 值
     */
    public void setTypeMode(TypeMode mode) {
        // After setAdapter this only forwards the mode; the header and footer fields picked in
        // setAdapter are not fetched again.
        typeMode = mode; // 先做记录，setAdapter 执行时进行对应的操作
        if (mAdapter != null) {
            mAdapter.setTypeMode(typeMode);
        }
    }

    /**
     * 设置 每页有多少数据
     *
     * @param pageCount 每页数据长度
     */
    public void setPageCount(int pageCount) {
        // With an adapter the value goes straight to it; otherwise it is buffered for setAdapter.
        if (mAdapter != null) {
            mAdapter.setPageCount(pageCount);
        } else {
            this.pageCount = pageCount;
        }
    }

    /**
     * 设置下拉刷新状态时，显示的图标
     *
     * @param imgPullDownRes 图标资源Id
     */
    public void setImgPullDownRes(int[] imgPullDownRes) {
        // The four icon setters share one rule: forward to the view if it exists, otherwise buffer
        // for setAdapter.
        if (yHeaderView != null) {
            this.yHeaderView.setImgPullDownRes(imgPullDownRes);
        } else {
            this.imgPullDownRes = imgPullDownRes;
        }
    }


    /**
     * 设置刷新中时，显示的图标
     *
     * @param imgRefreshRes 图标资源Id
     */
    public void setImgRefreshRes(int[] imgRefreshRes) {
        if (yHeaderView != null) {
            yHeaderView.setImgRefreshRes(imgRefreshRes);
        } else {
            this.imgRefreshRes = imgRefreshRes;
        }
    }

    /**
     * 设置加载更多状态时的图标
     *
     * @param imgPullUpRes 设置上拉加载数据时的图标
     */
    public void setImgPullUpRes(int[] imgPullUpRes) {
        if (yFooterView != null) {
            this.yFooterView.setImgPullUpRes(imgPullUpRes);
        } else {
            this.imgPullUpRes = imgPullUpRes;
        }
    }

    /**
     * 设置加载更多中的图标
     *
     * @param imgLoadingRes 图标资源Id
     */
    public void setImgLoadingRes(int[] imgLoadingRes) {
        if (yFooterView != null) {
            this.yFooterView.setImgLoadingRes(imgLoadingRes);
        } else {
            this.imgLoadingRes = imgLoadingRes;
        }
    }

    /**
     * 设置下拉刷新提示（文字） {下拉刷新,前往刷新,刷新中..,刷新完成}
     *
     * @param str 字符串资源
     */
    public final void setRefreshStr(String[] str) {
        // Without a header the array reference is kept, and later single-text setters write into
        // it.
        if (yHeaderView != null) {
            yHeaderView.setRefreshStr(str);
        } else {
            this.refreshStrTotal = str;
        }
    }

    /**
     * 设置上拉刷新提示（文字） {前往刷新,松开加载更多,刷新中..,刷新完成}
     *
     * @param str 字符串资源
     */
    public final void setLoadMoreStr(String[] str) {
        if (yFooterView != null) {
            yFooterView.setLoadMoreStr(str);
        } else {
            this.loadMoreStrTotal = str;
        }
    }


    /**
     * 设置下拉时 文本显示
     *
     * @param pulldownText 字符串资源
     */
    public final void setPullDownText(String pulldownText) {
        if (yHeaderView != null) {
            this.yHeaderView.setPullText(pulldownText);
        } else {
            // Slot 0 of whichever buffer applies: the whole array if one was given, otherwise the
            // single-entry array.
            if (refreshStrTotal != null) {
                refreshStrTotal[0] = pulldownText;
            } else {
                refreshStrPart[0] = pulldownText;
            }
        }
    }

    /**
     * 设置上拉时 文本显示
     *
     * @param pullUpText 字符串资源
     */
    public final void setPullUpText(String pullUpText) {
        if (yFooterView != null) {
            this.yFooterView.setPullText(pullUpText);
        } else {
            if (loadMoreStrTotal != null) {
                loadMoreStrTotal[0] = pullUpText;
            } else {
                loadMoreStrPart[0] = pullUpText;
            }
        }
    }


    /**
     * 设置下拉时 超过最大值显示文字
     *
     * @param pulldownExceedText 字符串资源
     */
    public final void setPullDownExceedMaximumText(String pulldownExceedText) {
        if (yHeaderView != null) {
            this.yHeaderView.setExceedMaximumText(pulldownExceedText);
        } else {
            if (refreshStrTotal != null) {
                refreshStrTotal[1] = pulldownExceedText;
            } else {
                refreshStrPart[1] = pulldownExceedText;
            }
        }
    }

    /**
     * 设置上拉时 超过最大值显示文字
     *
     * @param pullUpExceedText 字符串资源
     */
    public final void setPullUpExceedMaximumText(String pullUpExceedText) {
        if (yFooterView != null) {
            this.yFooterView.setExceedMaximumText(pullUpExceedText);
        } else {
            if (loadMoreStrTotal != null) {
                loadMoreStrTotal[1] = pullUpExceedText;
            } else {
                loadMoreStrPart[1] = pullUpExceedText;
            }
        }
    }


    /**
     * 设置正在载入显示文本
     *
     * @param text 字符串资源
     */
    public final void setLoadingText(String text) {
        // Targets the footer, slot 2; setRefreshingText is the header counterpart.
        if (yFooterView != null) {
            this.yFooterView.setLoadingText(text);
        } else {
            if (loadMoreStrTotal != null) {
                loadMoreStrTotal[2] = text;
            } else {
                loadMoreStrPart[2] = text;
            }
        }
    }

    /**
     * 设置正在刷新显示文本
     *
     * @param text 字符串资源
     */
    public final void setRefreshingText(String text) {
        if (yHeaderView != null) {
            this.yHeaderView.setLoadingText(text);
        } else {
            if (refreshStrTotal != null) {
                refreshStrTotal[2] = text;
            } else {
                refreshStrPart[2] = text;
            }
        }
    }


    /**
     * 设置刷新结束的显示
     *
     * @param text 字符串资源
     */
    public final void setRefreshingOverText(String text) {
        if (yHeaderView != null) {
            this.yHeaderView.setLoadingOverText(text);
        } else {
            if (refreshStrTotal != null) {
                refreshStrTotal[3] = text;
            } else {
                refreshStrPart[3] = text;
            }
        }
    }

    /**
     * 设置加载完成显示
     *
     * @param text 字符串资源
     */
    public final void setLoadingOverText(String text) {
        // Targets the footer, slot 3; setRefreshingOverText is the header counterpart.
        if (yFooterView != null) {
            this.yFooterView.setLoadingOverText(text);
        } else {
            if (loadMoreStrTotal != null) {
                loadMoreStrTotal[3] = text;
            } else {
                loadMoreStrPart[3] = text;
            }
        }
    }

    /**
     * 设置下拉刷新和上拉加载--回调接口
     *
     * @param listener 监听
     */
    public void setOnBothLoadListener(OnBothLoadListener listener) {
        // Independent of the mode: onTouchEvent calls this listener and the matching only-listener
        // when each is set.
        onBothLoadListener = listener;
    }

    /**
     * 设置加载更多监听
     *
     * @param listener 监听
     */
    public void setOnLoadMoreOnlyListener(OnLoadMoreOnlyListener listener) {
        onLoadMoreOnlyListener = listener;
    }

    /**
     * 设置下拉刷新监听
     *
     * @param listener 监听
     */
    public void setOnRefreshOnlyListener(OnRefreshOnlyListener listener) {
        onRefreshOnlyListener = listener;
    }

    public OnRefreshOnlyListener getOnRefreshOnlyListener() {
        return onRefreshOnlyListener;
    }
    /*================================================
                             public
    =================================================*/
    public boolean isRefreshing(){
        // True from a release past the header threshold until completeLoading, or until a release
        // with neither view showing.
        return status == Status.REFRESHING;
    }

    /**
     * Only onTouchEvent and completeLoading change the value; isRefreshing reads it.
     */
    private enum Status {
        NORMAL, // 正常
        PULL_DOWN, // 下拉状态
        REFRESHING, // 刷新中
        LOADING, // 加载中
        PULL_UP // 上拉
    }

}
