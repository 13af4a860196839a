/*
 * Wraps one RecyclerView row: the constructor looks up the icon and title views once, so binding
 * code can set them through the public fields without repeated lookups.
 */
package com.taobao.message.ui.category.view.title;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TitleViewHolder extends RecyclerView.ViewHolder{

    public TitleViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        // Both casts require the layout's ids to refer to these view types, or construction fails.
        mIconView = (TUrlImageView) mRootView.findViewById(R.id.title_icon);
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_title);
    }

    public View mRootView;
    public TUrlImageView mIconView;
    public TextView mTitleView;
}
