/*
 * Wraps a subclass's data rows in a RecyclerView adapter that adds a refresh header row, a
 * load-more footer row, and an empty-view row when there is no data and an empty view is set.
 * getItemCount recomputes whether the footer shows from the data size, the page count and the
 * more-data flag. getItemViewType and onBindViewHolder then map adapter positions to data indexes
 * by skipping the header and footer. Subclasses supply size, types, holders and binding through
 * the abstract M-named methods, which take data indexes. Grid and staggered-grid layouts get
 * full-width header and footer rows.
 */
package com.bradanix.yrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bradanix.yrecyclerview.listener.OnItemClickListener;
import com.bradanix.yrecyclerview.listener.OnItemLongClickListener;
import com.bradanix.yrecyclerview.view.BaseLayout;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YFooterView;
import com.bradanix.yrecyclerview.view.YHeaderView;

public abstract class YRecyclerViewAdapter<RVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types are negative so they stay apart from the default 0 of getMItemViewType; a subclass
     * type of -1, -2 or -4 would be routed to the header, footer or empty holder in
     * onCreateViewHolder.
     */
    private final int ITEM_TYPE_HEADER = -1;
    private final int ITEM_TYPE_FOOTER = -2;
    public static final int TYPE_NORMAL = -6;
    private final int ITEM_TYPE_EMPTEY_VIEW = -4;
    private Context context;
    private View mHeaderView;
    private BaseLayout yHeaderView ;
    private BaseLayout yFooterView ;
    private View emptyView ;
    public boolean isCanRefresh = true ; // 是否可以下拉刷新
    public boolean isCanLoadMore = true ; // 是否可以加在更多
    private TypeMode typeMode = TypeMode.BOTH ; // 刷新加载模式 默认是上下都可以
    /**
     * Read only when an empty holder is constructed, so it must be set before the empty view first
     * appears; 0 or less means match parent.
     */
    private int emptyViewHeight;
    private OnItemClickListener onItemClickListener; // 点击事件
    private OnItemLongClickListener onItemLongClickListener; // 长按事件

    private boolean isHaveMoreData = true ; // 是否还有更多
    private int pageCount ; // 方便计算页数
    private int itemSize ; // 数据长度

    public YRecyclerViewAdapter(Context context) {
        this.context = context;
        // Both flags still hold their initial true here, so a header and a footer are always
        // built; subclass overrides of addHeader and addFooter run before the subclass's own
        // fields are initialised.
        setRefreshHeader(context);
    }


    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public final void setEmptyView(View view){
        emptyView = view ;
    }

    private void setRefreshHeader(Context context) {
        if (isCanRefresh) yHeaderView = addHeader(context , false);
        if (isCanLoadMore) yFooterView = addFooter(context , false);
    }

    // add header
    public BaseLayout addHeader(Context context , boolean isHaveLift){
        return new YHeaderView(context , isHaveLift) ;
    }


    // add footer
    public BaseLayout addFooter(Context context , boolean isHaveLift){
        return new YFooterView(context , isHaveLift) ;
    }

    public BaseLayout getRefreshView(){
        return yHeaderView ;
    }

    public BaseLayout getLoadMoreView(){
        return yFooterView ;
    }

    @Override
    public RVH onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header and footer holders each wrap the single view built in the constructor, so every
        // header or footer row reuses that same instance.
        if (viewType == ITEM_TYPE_HEADER) {
            return (RVH)new HeaderViewHolder<RVH>(yHeaderView);
        }else if(viewType == ITEM_TYPE_FOOTER){
            return (RVH)new FooterViewHolder(yFooterView);
        }else if (viewType == ITEM_TYPE_EMPTEY_VIEW){
            return (RVH)new EmptyViewHolder(emptyView);
        }
        // Any other type, including those returned by getMItemViewType, is created by the
        // subclass.
        return onMCreateViewHolder(parent , viewType);
    }
    public abstract RVH onMCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Replaces any span lookup already set on the manager: header and footer fill every
            // column, while data rows and the empty view take one column each.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return  getItemViewType(position) == ITEM_TYPE_HEADER
                            || getItemViewType(position) == ITEM_TYPE_FOOTER ?  gridLayoutManager.getSpanCount() : 1  ;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Staggered grids have no span lookup, so header and footer are marked full span per view
        // as they attach, judged by layout position through isHeader and isFooter.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (isHeader(holder.getLayoutPosition()) || isFooter(holder.getLayoutPosition())) {
                p.setFullSpan(true);
            }
        }
    }

    /**
     * Position 0 is the header whenever the mode includes refresh, with or without data, matching
     * getItemViewType.
     */
    private boolean isHeader(int position){
        return (typeMode ==TypeMode.BOTH || typeMode == TypeMode.ONLY_REFRESH) && position == 0 ;
    }

    private boolean isFooter(int position){
        // getItemCount runs before isCanLoadMore is read in this expression, so the flag is
        // freshly recomputed.
        return (typeMode ==TypeMode.BOTH
                || typeMode == TypeMode.ONLY_LOAD_MORE)
                && position == (getItemCount() - 1)  && isCanLoadMore ;
    }


    @Override
    public int getItemViewType(int position) {
        // Example in BOTH with 5 items and more to load: getItemCount is 7, position 0 is the
        // header, 6 the footer, and position 3 asks the subclass for data index 2.
        if (getItemSize() > 0 ){
            if (typeMode == TypeMode.BOTH) {
                // 上下都有的情况
                if (position == 0) return ITEM_TYPE_HEADER ;
                if (position == (getItemCount() - 1) && isCanLoadMore ) return ITEM_TYPE_FOOTER ;
                return getMItemViewType(position - 1) ;
            }else if (typeMode == TypeMode.ONLY_REFRESH) {
                // typde == refresh
                if (position == 0 ) return ITEM_TYPE_HEADER  ;
                return getMItemViewType(position - 1) ;
            }else if (typeMode == TypeMode.ONLY_LOAD_MORE) {
                // With no header, adapter positions and data indexes coincide.
                if (position == (getItemCount() - 1) && isCanLoadMore ) return ITEM_TYPE_FOOTER ;
                return getMItemViewType(position) ;
            }else {
                return getMItemViewType(position) ;
            }
        }else {
            // With no data, only the header row (in modes with refresh) and the empty row exist,
            // matching the counts from getItemCount.
            if (emptyView != null){
                if (typeMode == TypeMode.BOTH) {
                    if (position ==0) return ITEM_TYPE_HEADER ;
                    return ITEM_TYPE_EMPTEY_VIEW ;
                }else if (typeMode == TypeMode.ONLY_REFRESH) {
                    if (position ==0) return ITEM_TYPE_HEADER ;
                    return ITEM_TYPE_EMPTEY_VIEW ;
                }else if (typeMode == TypeMode.ONLY_LOAD_MORE) {
                    return ITEM_TYPE_EMPTEY_VIEW ;
                }else {
                    return ITEM_TYPE_EMPTEY_VIEW ;
                }
            }
            // Without an empty view getItemCount is 0 here, so no position is expected; any that
            // arrives is typed as the empty view.
            switch (position) {
                case 0:
                default: return ITEM_TYPE_EMPTEY_VIEW ;
            }
        }
    }
    public int getMItemViewType(int position) {
        return 0 ;
    }

    public abstract int getItemSize()  ;


    /**
     * 绑定控件
     * @param rvh
     * @param dataPosition
     * @param adapterPosition
     */
    private void onBindView(RVH rvh , final int dataPosition , int adapterPosition){
        onBindViewMHolder(rvh , dataPosition , adapterPosition);
        // click
        rvh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(dataPosition);
            }
        });

        rvh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(dataPosition);
                // Consumes the long press even when no long-click listener is set.
                return true ;
            }
        });
    }

    public abstract void onBindViewMHolder(RVH rvh, int dataPosition, int adapterPosition);


    // 设置BindView
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows reach the subclass; header, footer and empty rows are never bound, and
        // nothing is bound when there is no data.
        if (getItemSize() > 0){
            if (typeMode == TypeMode.BOTH) {
                if (isCanLoadMore) {
                    // Example with 5 items and the footer: count 7, positions 1 to 5 bind data 0
                    // to 4, and positions 0 and 6 are skipped.
                    if (position != 0 && position != (getItemCount()- 1)) onBindView((RVH)holder  , position - 1 , position);
                }else {
                    if (position != 0) onBindView((RVH)holder  , position - 1 , position);
                }
            }else if (typeMode == TypeMode.ONLY_REFRESH) {
                if (position != 0) onBindView((RVH)holder  , position - 1 , position);
            }else if (typeMode == TypeMode.ONLY_LOAD_MORE) {
                if (isCanLoadMore) {
                    if (position != (getItemCount()) - 1) onBindView((RVH)holder  , position , position);
                }else {
                    onBindView((RVH)holder  , position , position);
                }
            }else {
                onBindView((RVH)holder  , position , position);
            }
        }
    }
    @Override
    public int getItemCount() {
        // Recomputed on every call, replacing whatever setTypeMode left; isFooter, getItemViewType
        // and onBindViewHolder rely on the value stored here.
        isCanLoadMore = isCanLoadMore() ;
        itemSize = getItemSize();
        if (itemSize > 0) {
            if (typeMode == TypeMode.BOTH) {
                // Example: 5 items give 7 rows with the footer and 6 without.
                return !isCanLoadMore ? itemSize + 1 : itemSize + 2;
            }else if (typeMode == TypeMode.ONLY_REFRESH || typeMode == TypeMode.ONLY_LOAD_MORE) {
                // ONLY_REFRESH always adds its header row; ONLY_LOAD_MORE adds a footer row only
                // while more can load.
                if( typeMode == TypeMode.ONLY_LOAD_MORE &&  !isCanLoadMore){
                    return itemSize ;
                }else {
                    return itemSize + 1;
                }
            } else {
                return itemSize;
            }
        }else {
            if ( emptyView != null ){
                // With no data but an empty view: header and empty view, with no footer row.
                if (typeMode == TypeMode.BOTH) return 2;
                if ((typeMode == TypeMode.ONLY_REFRESH ) || (typeMode == TypeMode.ONLY_LOAD_MORE)) {
                    if( typeMode == TypeMode.ONLY_LOAD_MORE){
                        return 1 ;
                    }else {
                        return 2 ;
                    }
                }else {
                    return 1 ;
                }
            } else {
                // With zero items this is 0 rows, so not even the header is shown.
                return itemSize ;
            }
        }
    }

    /**
     * Always returns true; the height only affects empty holders created after this call.
     */
    public final boolean setEmptyViewHeight(int height){
        emptyViewHeight = height ;
        return true ;
    }

    // 头部view
    private class  HeaderViewHolder<RVH> extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 底部view
    private class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    // empty view
    private class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
            // A height of 0 or less makes the empty view fill the RecyclerView both ways;
            // otherwise it fills the width at the given height.
            if (emptyViewHeight > 0){
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,emptyViewHeight));
            }else {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * pos is a data index; call this after the item is gone from the data, since getItemCount is
     * read for the changed range. Example in BOTH: removing data index 2 removes adapter position
     * 3, and later rows are marked changed so rebinding refreshes the index captured by their
     * click listeners.
     */
    public void notifyMItemRemoved(int pos){
        if (typeMode == TypeMode.ONLY_REFRESH || typeMode == TypeMode.BOTH ){
            notifyItemRangeRemoved(pos + 1 , 1);
            if (pos != 0 ){
                notifyItemRangeChanged(pos , getItemCount() - 1);
            }else {
                notifyItemRangeChanged(pos + 1 , getItemCount() - 1);
            }
        }else {
            notifyItemRangeRemoved(pos , 1);
            notifyItemRangeChanged(pos , getItemCount() - 1);
        }
    }

    /**
     * 设置刷新的模式
     */
    public void setTypeMode(TypeMode typeMode){
        // A null mode is ignored. The header and footer views are not rebuilt and the RecyclerView
        // is not notified, and the isCanLoadMore value set below lasts only until the next
        // getItemCount.
        if (typeMode == null) return ;
        this.typeMode = typeMode ;
        if (typeMode == TypeMode.ONLY_REFRESH) {
            isCanLoadMore = false ;
            isCanLoadMore= true ;
        }else if (typeMode == TypeMode.NONE) {
            isCanLoadMore = false ;
            isCanLoadMore= false ;
        }else {
            // Only ONLY_LOAD_MORE touches isCanRefresh, and only to clear it; no branch sets it
            // back to true.
            if (typeMode == TypeMode.ONLY_LOAD_MORE) isCanRefresh = false ;
            isCanLoadMore= true ;
        }
    }

    public void setPageCount(int pageCount) {
        // Zero or negative counts are logged and rejected with a RuntimeException, keeping the
        // previous value; while pageCount stays 0, isCanLoadMore falls back to the more-data flag.
        if (pageCount <= 0){
            Log.v("YRecyclerViewAdapter" , "you pageCount is "+pageCount+",the pageCount must be greater than 0");
            throw new  RuntimeException("you pageCount is "+pageCount+",the pageCount must be greater than 0") ;
        }
        this.pageCount = pageCount ;
    }

    private boolean isCanLoadMore(){
        // With a page count, the footer needs a size that is a whole number of pages: with
        // pageCount 10 and more data, 20 items give true and 25 give false. Without one, it needs
        // a nonzero size and the more-data flag.
        return pageCount > 0? (getItemSize() % pageCount == 0 && isHaveMoreData): ( getItemSize() != 0 ? isHaveMoreData : false);
    }


    /**
     * Takes effect on the next getItemCount, which then recounts without the footer row.
     */
    public void setHaveNoMoreData(){
        isHaveMoreData = false ;
    }

    public final void resetHaveMoreData(){
        isHaveMoreData = true ;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener ;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener = onItemLongClickListener ;
    }
}
