package com.taobao.android.cmykit.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * WrapRecyclerView's adapter: the inner adapter's rows between the header views and the footer
 * views. A header or footer row's view type is its position among the headers and footers,
 * counted from Integer.MIN_VALUE, so it never meets an inner view type.
 */
public class WrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER_FOOTER = Integer.MIN_VALUE;
    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public WrapRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public int getHeadersCount() {
        return headers.size();
    }

    private int getInnerCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public boolean isHeaderPosition(int position) {
        return position < headers.size();
    }

    public boolean isFooterPosition(int position) {
        return position >= headers.size() + getInnerCount();
    }

    public void addHeaderView(View header) {
        if (!headers.contains(header)) {
            headers.add(header);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View header) {
        if (headers.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View footer) {
        if (footers.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + getInnerCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER_FOOTER + position;
        }
        if (isFooterPosition(position)) {
            return TYPE_HEADER_FOOTER + headers.size() + position - headers.size() - getInnerCount();
        }
        return adapter.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = viewType - TYPE_HEADER_FOOTER;
        if (index >= 0 && index < headers.size() + footers.size()) {
            View view = index < headers.size() ? headers.get(index) : footers.get(index - headers.size());
            return new WrapViewHolder(view);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }
}
