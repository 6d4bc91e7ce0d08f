/*
 * Builds and drives a comment list: the constructor inflates a layout into the given parent, then
 * init wraps a CommentRecycleAdapter in a HeaderAndFooterWrapper so headers, an empty-state view
 * and a LoadingFooter can sit around the comment rows. Callers feed rows with setData and steer
 * the footer with setHasMore and showEmptyView, which share the hasMore flag. Scrolling calls
 * onLoadMore, which asks the registered OnLoadMoreListener for the next page once the last item is
 * reached, and sets isLoading so the listener is not asked again until the caller clears it with
 * setLoading(false).
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.CommentRecycleAdapter;
import com.taltevo.android.comment.adapter.HeaderAndFooterWrapper;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.sdk.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class CommentRecycleViewHolder {
    private Activity activity;
    private boolean commentEnable;

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private CommentRecycleAdapter commentAdapter;
    private View emptyViewGroup;
    private View emptyView;
    private LoadingFooter loadingFooter;
    private HeaderAndFooterWrapper wrapperAdapter;

    private boolean hasMore;
    private boolean isLoading;
    private int lastVisibleItem;

    private List<CommentDTOWrapper> commentDTOWrappers = new ArrayList<>();
    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Paging only runs while nested scrolling is enabled on the list, so
            // setNestedScrollingEnabled(false) also turns off load-more.
            if(recyclerView.isNestedScrollingEnabled()){
                onLoadMore();
            }
        }
    };
    private OnLoadMoreListener onLoadMoreListener;

    //实例化recycleView
    public CommentRecycleViewHolder(Activity activity, ViewGroup parentLayout, boolean commentEnable) {
        // With attachToRoot true, inflate adds the layout to parentLayout and returns parentLayout
        // itself, so rootView is the parent and the later findViewById searches it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.comment_recycle_view_holder_layout, parentLayout, true);
        this.activity = activity;
        this.commentEnable = commentEnable;
        init();
    }

    //需要评论
    public CommentRecycleViewHolder(Activity activity, ViewGroup parentLayout) {
        this(activity, parentLayout, true);
    }

    private void init(){
        // Inflated with a null root so it is not attached anywhere; it only appears once added as
        // a footer.
        emptyViewGroup = LayoutInflater.from(activity).inflate(R.layout.comment_list_empty_layout, null);
        emptyView = emptyViewGroup.findViewById(R.id.empty_comment_container);

        loadingFooter = new LoadingFooter(activity);

        // Must run after emptyView and loadingFooter exist, since it touches both; it starts the
        // footer in its Loading state.
        setHasMore(true);

        commentAdapter = new CommentRecycleAdapter(activity);
        wrapperAdapter = new HeaderAndFooterWrapper(commentAdapter);
        // Footers go in as the empty view first, then the loading footer; setCommentEnable re-adds
        // them in the same order.
        if(commentEnable) {
            wrapperAdapter.addFootView(emptyViewGroup);
            wrapperAdapter.addFootView(loadingFooter.getView());
        }

        layoutManager = new LinearLayoutManager(activity);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setAdapter(wrapperAdapter);

        if (recyclerView.getRecycledViewPool() != null) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);//最多缓存十个Holder
        }

        // Binds the initially empty list to the inner adapter and refreshes the wrapper.
        setData(commentDTOWrappers);
    }

    public void smoothScrollToTop(){
        recyclerView.smoothScrollToPosition(0);
    }

    public void addHeaderView(View view){
        if(view == null) {
            return;
        }
        wrapperAdapter.addHeaderView(view);
        // The whole wrapper is refreshed because a new header shifts the position of every row
        // after it.
        notifyDataSetChanged();
    }


    public void setData(List<CommentDTOWrapper> commentDTOWrappers) {
        this.commentDTOWrappers = commentDTOWrappers;
        commentAdapter.setData(commentDTOWrappers);

        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(){
        wrapperAdapter.notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Every call hides the empty view; only showEmptyView(true) shows it.
        emptyView.setVisibility(View.GONE);

        if (hasMore) {
            loadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            loadingFooter.setTheEndHint("已经到底了");
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }
    }

    public void showEmptyView(boolean isShow){
        loadingFooter.setState(LoadingFooter.State.Idle);
        if(isShow){
            // Marks paging as finished so onLoadMore stops, and shows TheEnd with a blank hint
            // beneath the visible empty view.
            hasMore = false;
            loadingFooter.setTheEndHint("");
            loadingFooter.setState(LoadingFooter.State.TheEnd);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            // Reapplies the current hasMore, which also hides the empty view and restores either
            // Loading or the end hint.
            setHasMore(hasMore);
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        commentAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        commentAdapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener){
        recyclerView.addOnScrollListener(onScrollListener);
    }

    //加载更多
    public void onLoadMore(){
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Fires only when the last visible position is the wrapper's last item, headers and
        // footers included; for example, with 12 wrapper items it fires at position 11.
        if (lastVisibleItem + 1 == wrapperAdapter.getItemCount()) {
            // Each guard returns without loading: no comment rows yet, no more pages, no listener,
            // or a load already running.
            if (getRealItemCount() <= 0) {
                return; //nothing to do
            }
            if (!hasMore) {
                return;
            }
            if (null == onLoadMoreListener) {
                return;
            }
            if (isLoading) {
                return;
            }
            // Set before the callback so a scroll during the request cannot start a second one;
            // the caller must later call setLoading(false).
            setLoading(true);
            onLoadMoreListener.onLoadMore();
        }
    }

    //得到recycleview的最后一个可见元素
    public View getLastVisibleItemView(){
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        return layoutManager.findViewByPosition(lastVisibleItem);
    }



    public void setNestedScrollingEnabled(boolean enabled){
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getRealItemCount() {
        // Counts comment rows only, leaving out headers and footers.
        return commentAdapter == null? 0: commentAdapter.getItemCount();
    }

    public void setCommentEnable(boolean commentEnable) {
        this.commentEnable = commentEnable;
        // When disabled, the footers are removed and nothing is re-added.
        wrapperAdapter.removeAllFooterViews();
        if(commentEnable) {
            wrapperAdapter.addFootView(emptyViewGroup);
            wrapperAdapter.addFootView(loadingFooter.getView());
            notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
