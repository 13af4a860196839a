/*
 * Holds an item view for a RecyclerView adapter, adding nothing to the base ViewHolder except the
 * static $ipChange field.
 */
package com.taobao.homeai.designer.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class DesignViewHolder extends RecyclerView.ViewHolder{
    public static transient volatile IpChange $ipChange;

    public DesignViewHolder(View itemView) {
        super(itemView);
    }
}
