// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatMessageViewHolder, a class that the first commit uses and holds in no file of its package, written from its callers: A compat card row's views (official_msg_item, official_msg_item_cc): its time, icon, unread dot, title, text, source or waybill line, and the CC card's main picture, description and sub point button; a view its layout lacks is null.
package com.taobao.message.ui.messageflow.view.extend.official.compat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A compat card row's views (official_msg_item, official_msg_item_cc): its time, icon, unread
 * dot, title, text, source or waybill line, and the CC card's main picture, description and sub
 * point button; a view its layout lacks is null.
 */
public class OfficialCompatMessageViewHolder extends RecyclerView.ViewHolder {
    public TextView mNewTimeTextView;
    public TUrlImageView mIconView;
    public View mNewMsgDot;
    public TextView mTitleView;
    public TextView mContentView;
    public TextView mMailNum;
    public TUrlImageView mMainPicView;
    public TextView mMainDescView;
    public TextView mSubPointView;

    public OfficialCompatMessageViewHolder(View itemView) {
        super(itemView);
        mNewTimeTextView = (TextView) itemView.findViewById(R.id.official_msg_item_time);
        mIconView = (TUrlImageView) itemView.findViewById(R.id.official_msg_item_icon);
        mNewMsgDot = itemView.findViewById(R.id.official_msg_item_dot);
        mTitleView = (TextView) itemView.findViewById(R.id.official_msg_item_title);
        mContentView = (TextView) itemView.findViewById(R.id.official_msg_item_content);
        mMailNum = (TextView) itemView.findViewById(R.id.official_msg_item_mail_num);
        mMainPicView = (TUrlImageView) itemView.findViewById(R.id.official_msg_item_main_pic);
        mMainDescView = (TextView) itemView.findViewById(R.id.official_msg_item_main_desc);
        mSubPointView = (TextView) itemView.findViewById(R.id.official_msg_item_sub_point);
    }
}
