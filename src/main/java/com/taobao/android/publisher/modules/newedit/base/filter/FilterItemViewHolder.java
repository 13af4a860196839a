/*
 * Holds one filter row's views, which the constructor looks up once by id: a thumbnail image and a
 * name label.
 */
package com.taobao.android.publisher.modules.newedit.base.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class FilterItemViewHolder extends RecyclerView.ViewHolder {
    public FilterItemViewHolder(View itemView) {
        super(itemView);
        // The casts need the row layout to give these ids a TUrlImageView and a TextView, or a
        // ClassCastException is thrown.
        icon = (TUrlImageView) itemView.findViewById(R.id.image_icon);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
    }

    public TUrlImageView icon;
    public TextView nameText;
}
