/*
 * Title row for the friend list that reuses the friend view holder and writes only its
 * display-name text.
 */
package com.taobao.message.group.model;

import com.taobao.message.group.viewholder.MsgCenterFriendViewHolders;

public class MsgCenterFriendTitleDataObject extends SearchBaseTitleObject {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void bindView(MsgCenterFriendViewHolders.FriendViewHolder holder) {
        if (holder == null || holder.mDisplayNameView == null) {
            return;
        }
        // A null title is replaced in the field itself, so getTitle returns "" after the first
        // bind.
        if (title == null) {
            title = "";
        }
        holder.mDisplayNameView.setText(title);
    }

}
