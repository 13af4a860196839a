// Stand-in for the message SDK's list adapter base: one row layout for every item, a holder made once per row view (view2Holder) and bound to each item (bindViewHolder).
package com.taobao.message.category.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<H, D> extends BaseAdapter {
    protected Context mContext;
    protected int mLayoutId;
    protected List<D> mDataList;

    public BaseListAdapter(Context context, int layoutId, List<D> dataList) {
        mContext = context;
        mLayoutId = layoutId;
        mDataList = dataList;
    }

    /** The holder of a row view just inflated from the layout. */
    public abstract H view2Holder(View convertView, int position);

    public abstract void bindViewHolder(H holder, D data, int position);

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public D getItem(int position) {
        return mDataList == null || position < 0 || position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = view2Holder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindViewHolder(holder, getItem(position), position);
        return convertView;
    }
}
