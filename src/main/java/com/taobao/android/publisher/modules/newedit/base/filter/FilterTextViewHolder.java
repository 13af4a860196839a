/*
 * Holds a row whose whole item view is one TextView, exposed as label.
 */
package com.taobao.android.publisher.modules.newedit.base.filter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class FilterTextViewHolder extends RecyclerView.ViewHolder {
    public FilterTextViewHolder(TextView itemView) {
        super(itemView);
        label = itemView;
    }

    public TextView label;
}
