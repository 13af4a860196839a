// Stand-in for com.taobao.message.uikit.widget.BaseMultiTypesListAdapter, a class that the first commit uses and holds in no file of its package, written from its callers: A list adapter whose rows take one of several layouts: mapData2Id names the layout of an item, inflateByResourceId makes a row of it, view2Holder finds the row's views and bindViewHolder fills them.
package com.taobao.message.uikit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows take one of several layouts: mapData2Id names the layout of an item,
 * inflateByResourceId makes a row of it, view2Holder finds the row's views and bindViewHolder
 * fills them. A row is reused only for an item of the same layout.
 */
public abstract class BaseMultiTypesListAdapter<VH, T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataList;
    /** How many layouts the rows take, at most. */
    private final int mTypeCount;
    private final List<Integer> mLayoutIds = new ArrayList<>();

    public BaseMultiTypesListAdapter(Context context, int typeCount, List<T> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTypeCount = Math.max(1, typeCount);
        mDataList = dataList;
    }

    public abstract int mapData2Id(T data);

    public abstract VH view2Holder(View convertView, int position);

    public abstract void bindViewHolder(VH holder, T item, int position);

    public View inflateByResourceId(int resId, ViewGroup parent) {
        return mInflater.inflate(resId, parent, false);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        Integer resId = mapData2Id(getItem(position));
        int index = mLayoutIds.indexOf(resId);
        if (index < 0) {
            mLayoutIds.add(resId);
            index = mLayoutIds.size() - 1;
        }
        return Math.min(index, mTypeCount - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int resId = mapData2Id(item);
        VH holder;
        if (convertView == null || !Integer.valueOf(resId).equals(convertView.getTag(resId))) {
            convertView = inflateByResourceId(resId, parent);
            holder = view2Holder(convertView, position);
            convertView.setTag(resId, resId);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindViewHolder(holder, item, position);
        return convertView;
    }
}
