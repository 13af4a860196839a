/*
 * Holds a grid cell's avatar image, content text and icon-font operation view. Each is looked up
 * once by resource id when the holder is built, so binding needs no later view search. The casts
 * throw ClassCastException if the layout puts other view classes at those ids.
 */
package com.taobao.message.groupchat.component.groupjoin.grid;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class OverviewListViewHolder extends RecyclerView.ViewHolder {

    public TUrlImageView headView;
    public TextView contentTV;
    public TIconFontTextView operationLayout;

    public OverviewListViewHolder(View itemView) {
        super(itemView);
        headView = (TUrlImageView) itemView.findViewById(R.id.overview_listitem_headurl);
        operationLayout = (TIconFontTextView) itemView.findViewById(R.id.overview_listitem_operation);
        contentTV = (TextView) itemView.findViewById(R.id.overview_listitem_content);
    }
}
