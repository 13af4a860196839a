package com.taobao.taopai.business.qianniu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list with a load-more footer as its last row: scrolling to the end asks the load-more
 * listener for the next page; the refresh listener is asked when refreshing is set on.
 */
public class IRecyclerView extends RecyclerView {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final LoadMoreFooterView footerView;
    private ViewCallback refreshListener;
    private boolean refreshing;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new LoadMoreFooterView(context);
    }

    public View getLoadMoreFooterView() {
        return footerView;
    }

    public void setIAdapter(final Adapter adapter) {
        setAdapter(new FooterAdapter(adapter));
    }

    public void setOnRefreshListener(ViewCallback listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(final ActionListener listener) {
        addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                listener.onAction2();
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && refreshListener != null) {
            refreshListener.onAction();
        }
    }

    /** The list's own rows, then the footer. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        FooterAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(footerView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 1;
        }
    }
}
