/*
 * RecyclerView view holder that wraps an item view and carries a separate, publicly assignable
 * content holder.
 */
package com.taobao.android.cmykit.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.TemplateHolder2;

public class WrapViewHolder extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;
    /**
     * The constructor never sets this, so it stays null until a caller assigns it.
     */
    public TemplateHolder2 contentHolder;

    public WrapViewHolder(View itemView) {
        super(itemView);
    }
}
