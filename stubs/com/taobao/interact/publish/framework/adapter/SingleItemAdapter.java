// Stand-in for com.taobao.interact.publish.framework.adapter.SingleItemAdapter, a class that the first commit uses and holds in no file of its package, written from its callers: A list adapter whose rows all come from one layout (written from the interact picker's album drawer).
package com.taobao.interact.publish.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A list adapter whose rows all come from one layout (written from the interact picker's album drawer). */
public abstract class SingleItemAdapter<T> extends ViewHolderAdapter<T> {

    private final int layoutId;

    public SingleItemAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.create(context, convertView, parent, layoutId);
    }
}
