// Stand-in for com.taobao.interact.publish.framework.adapter.ViewHolderAdapter, a class that the first commit uses and holds in no file of its package, written from its callers: A list adapter over items whose rows are ViewHolders (written from the interact picker's adapters).
package com.taobao.interact.publish.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over items whose rows are ViewHolders (written from the interact picker's adapters). */
public abstract class ViewHolderAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final List<T> data = new ArrayList<>();

    public ViewHolderAdapter(Context context) {
        this.context = context;
    }

    public abstract ViewHolder onCreateViewHolder(int position, View convertView, ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder holder, T item, int position);

    public void replaceAll(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = onCreateViewHolder(position, convertView, parent);
        onBindViewHolder(holder, data.get(position), position);
        return holder.getConvertView();
    }
}
