/*
 * Holds the three views of one overview grid item: the avatar image, the icon-font operation view
 * and the text label. They are found once by id when the holder is created, so binding code can
 * reuse them.
 */
package com.taobao.message.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class OverviewListViewHolder extends RecyclerView.ViewHolder{
    public TUrlImageView headView;
    public TIconFontTextView operationLayout;
    public TextView contentTV;
    public OverviewListViewHolder(View view) {
        super(view);
        headView = (TUrlImageView) view.findViewById(R.id.overview_listitem_headurl);
        operationLayout = (TIconFontTextView) view.findViewById(R.id.overview_listitem_operation);
        contentTV=(TextView)view.findViewById(R.id.overview_listitem_content);
    }
}
