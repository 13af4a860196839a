package com.taobao.android.pissarro.album.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.android.pissarro.album.adapter.FilterAdapter;
import com.taobao.android.pissarro.album.entities.FilterItem;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.homeai.R;

import java.util.List;

/**
 * The picture editor's filter panel (one tab of BottomMultipleBarFragment), written from its
 * callers: the editor's filters (FilterItem.getFilters) in a row, each shown on the picture's
 * thumbnail (setOriginalBitmap); a tap selects a filter and tells the editor
 * (OnFilterChangedListener), which applies it to the page; the editor marks the page's filter
 * when the page changes (setSelected). The filters are drawn on the GPU, which renders no
 * thumbnails here: each entry shows the plain picture.
 */
public class BottomFilterFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /** Told the filter picked. */
    public interface OnFilterChangedListener {
        void onFilterChanged(GPUImageFilterTools.FilterType filter);
    }

    private final List<FilterItem> mFilters = FilterItem.getFilters();
    private FilterAdapter mAdapter;
    private OnFilterChangedListener mOnFilterChangedListener;
    private View.OnClickListener mOnCloseClickListener;
    private GPUImageFilterTools.FilterType mSelected = GPUImageFilterTools.FilterType.NORMAL;

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        mOnFilterChangedListener = listener;
    }

    /** Used when the view is created, so it must be set before that. */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        mOnCloseClickListener = listener;
    }

    /** The picture each filter entry shows. */
    public void setOriginalBitmap(Bitmap bitmap) {
        for (FilterItem item : mFilters) {
            item.setBitmap(bitmap);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Marks the filter the shown page has. */
    public void setSelected(GPUImageFilterTools.FilterType filterType) {
        mSelected = filterType;
        if (mAdapter != null) {
            mAdapter.setSelectedFilter(filterType);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_bottom_filter_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(mOnCloseClickListener);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new FilterAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setItems(mFilters);
        mAdapter.setSelectedFilter(mSelected);
        list.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelected = mAdapter.getItem(position).getFilterType();
        if (mOnFilterChangedListener != null) {
            mOnFilterChangedListener.onFilterChanged(mSelected);
        }
    }
}
