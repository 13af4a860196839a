// Stand-in for the UI kit's pull-to-refresh layout (com.taobao.uikit.extend.component.refresh.TBSwipeRefreshLayout): the support library's SwipeRefreshLayout, whose pull tells the pull listener; loading more is asked for when the list is scrolled to its end while that is enabled.
package com.taobao.uikit.extend.component.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TBSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onRefreshStateChanged(TBRefreshHeader.RefreshState oldState, TBRefreshHeader.RefreshState finalState);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onLoadMoreStateChanged(TBLoadMoreFooter.LoadMoreState oldState, TBLoadMoreFooter.LoadMoreState finalState);
    }

    private TBRefreshHeader mHeader;
    private OnPushLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;

    public TBSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TBSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(TBRefreshHeader header) {
        mHeader = header;
    }

    public TBRefreshHeader getRefresHeader() {
        return mHeader;
    }

    public void enablePullRefresh(boolean enable) {
        setEnabled(enable);
    }

    /** How far the list follows the finger; the support layout keeps its own rate. */
    public void setDragRate(float rate) {
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public void setLoadMore(boolean loading) {
        mLoadingMore = loading;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mLoadMoreEnabled && !mLoadingMore && mLoadMoreListener != null
                            && !recyclerView.canScrollVertically(1)) {
                        mLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
