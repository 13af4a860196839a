/*
 * Base for RecyclerView list items; each subclass fills a view holder of type VH from its own
 * state in bindView.
 */
package com.taobao.message.model;

import android.support.v7.widget.RecyclerView;

public abstract class ItemViewObject<VH extends RecyclerView.ViewHolder> {
    public boolean hasPadding = false;
    public boolean hasDiv = true;
    public int type;
    public static short TYPE_CONVERSATION = 0;
    public static short TYPE_TITLE = 1;
    public Object dataObject;

    public abstract void bindView(VH holder);
}
