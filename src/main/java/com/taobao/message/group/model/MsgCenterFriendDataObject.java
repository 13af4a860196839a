/*
 * Wraps a friend as a searchable, selectable list row and fills a friend view holder from it.
 * bindView loads the avatar, sets the name with a fallback label, and draws a selection icon whose
 * glyph and color depend on the two flags. The friend must be set before bindView runs, because
 * that method dereferences it without a check.
 */
package com.taobao.message.group.model;

import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.message.group.viewholder.MsgCenterFriendViewHolders;
import com.taobao.tao.Globals;
import com.taobao.tao.msgcenter.friend.FriendMember;

public class MsgCenterFriendDataObject extends SearchBaseDataObject {

    private FriendMember friend;
    private boolean selected = false;  // 是否选中
    private boolean isChecked = false; // 是否选中禁用

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public FriendMember getFriend() {
        return friend;
    }

    public void setFriend(FriendMember friend) {
        this.friend = friend;
    }

    public void bindView(MsgCenterFriendViewHolders.FriendViewHolder holder) {
        if (holder == null) {
            return;
        }

        // From here on getFriend() is called unguarded, so binding a row whose friend is null
        // throws NullPointerException.
        holder.mAvatarView.setAutoRelease(false);
        // The avatar view's tag keeps the photo URL it last loaded. A recycled view already
        // showing this friend's photo is skipped, and the image is only set up again when the tag
        // is empty or names a different URL. A tag that is not a String makes this cast throw.
        String tag = (String) holder.mAvatarView.getTag();
        if (TextUtils.isEmpty(tag) || !tag.equals(getFriend().getPhoto())) {
            holder.mAvatarView.setTag(getFriend().getPhoto());
            // A friend who has a photo gets the chat image placeholder while it loads; one without
            // a photo gets the default avatar straight away. A failed load also falls back to the
            // default avatar.
            if (!TextUtils.isEmpty(getFriend().getPhoto())) {
                holder.mAvatarView.setPlaceHoldImageResId(R.drawable.mp_chat_default_image_placeholder);
            } else {
                holder.mAvatarView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
            }
            holder.mAvatarView.setErrorImageResId(R.drawable.alimp_default_avatar);
            holder.mAvatarView.setImageUrl(getFriend().getPhoto());
        }

        if (holder.mDisplayNameView != null) {
            // An empty or null name is shown as a fixed fallback label instead of a blank line.
            if (!TextUtils.isEmpty(getFriend().getName())) {
                holder.mDisplayNameView.setText(getFriend().getName());
            } else {
                holder.mDisplayNameView.setText("神秘淘友");
            }
        }

        if (holder.mSelectedView != null) {
            // Checked wins over selected. For example, checked=true with selected=true draws the
            // filled icon in C4, selected alone draws it in big_G, and neither draws the empty
            // round icon in G.
            if (isChecked()) {
                holder.mSelectedView.setText(R.string.uik_icon_round_check_fill);
                holder.mSelectedView.setTextColor(Globals.getApplication().getResources().getColor(R.color.C4));
            } else if (isSelected()) {
                holder.mSelectedView.setText(R.string.uik_icon_round_check_fill);
                holder.mSelectedView.setTextColor(Globals.getApplication().getResources().getColor(R.color.big_G));
            } else {
                holder.mSelectedView.setText(R.string.uik_icon_round);
                holder.mSelectedView.setTextColor(Globals.getApplication().getResources().getColor(R.color.G));
            }
        }
    }

}
