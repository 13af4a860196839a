/*
 * Row holder shared by message items: its constructor looks up the common parts of the row
 * (avatar, name, send status and time, unread count, new-message tip, user tag and the content
 * container) and sets up the avatar view through ConversationHeadOptimizationHelper. A
 * type-specific inner holder is attached later by setContent, which adds its item view into the
 * content container.
 */
package com.taobao.message.ui.messageflow.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.category.optimization.ConversationHeadOptimizationHelper;
import com.taobao.message.ui.messageflow.view.widget.ListenClickRelativeLayout;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class MessageViewHolder<T extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder{

    public TUrlImageView ivAvatarView;
    public TextView tvUserName;
    public TUrlImageView tvSendStatus;
    public TextView tvSendTime;
    public ListenClickRelativeLayout tvContent;
    /**
     * Inner holder for the message body; null until setContent is called.
     */
    public T content;
    public TextView tvUnreadCount;
    public View tvNewTip;
    public TextView tvUserTag;

    public MessageViewHolder(View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(R.id.tv_chatcontent);
        tvSendTime = itemView.findViewById(R.id.tv_sendtime);
        ivAvatarView = itemView.findViewById(R.id.iv_userhead);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        tvSendStatus = itemView.findViewById(R.id.tv_send_status);
        tvUnreadCount = itemView.findViewById(R.id.tv_unread_count);
        tvNewTip = itemView.findViewById(R.id.tv_new_tip);
        tvUserTag = itemView.findViewById(R.id.tv_user_tag);
        ConversationHeadOptimizationHelper.getInstance().setupConversationImageView(ivAvatarView, null);
    }

    /**
     * addView throws if content.itemView already has a parent, and repeated calls stack children
     * in tvContent, so call it once per holder.
     */
    public void setContent(T content) {
        this.content = content;
        tvContent.addView(content.itemView);
    }

}
