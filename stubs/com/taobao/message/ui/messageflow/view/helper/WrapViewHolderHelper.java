// Stand-in for com.taobao.message.ui.messageflow.view.helper.WrapViewHolderHelper, a class that the first commit uses and holds in no file of its package, written from its callers: Makes the row shell around a message's content: a received row (avatar on the left), a sent row (avatar on the right) or a centered one without avatar.
package com.taobao.message.ui.messageflow.view.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.message.ui.messageflow.view.MessageViewHolder;

/**
 * Makes the row shell around a message's content: a received row (avatar on the left), a sent row
 * (avatar on the right) or a centered one without avatar.
 */
public class WrapViewHolderHelper {

    public static final int LEFT_LAYOUT_ID = R.layout.mp_chat_item_msg_left;
    public static final int RIGHT_LAYOUT_ID = R.layout.mp_chat_item_msg_right;
    public static final int CENTER_LAYOUT_ID = R.layout.mp_chat_item_msg_center;

    /** headType: 1 left (received), 2 right (sent), anything else centered (MessageVO.HEAD_TYPE_*). */
    public MessageViewHolder onCreateViewHolder(Context context, ViewGroup parent, int headType) {
        int layoutId = headType == 1 ? LEFT_LAYOUT_ID : (headType == 2 ? RIGHT_LAYOUT_ID : CENTER_LAYOUT_ID);
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MessageViewHolder(itemView);
    }
}
