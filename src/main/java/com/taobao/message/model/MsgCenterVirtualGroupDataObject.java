/*
 * Wraps a GroupVO as a searchable row and binds its avatar and name into a friend view holder, so
 * setGroupVO must be called before bindView.
 */
package com.taobao.message.model;

import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.group.model.SearchBaseDataObject;
import com.taobao.message.group.viewholder.MsgCenterFriendViewHolders;

public class MsgCenterVirtualGroupDataObject extends SearchBaseDataObject {
    private GroupVO groupVO;

    public GroupVO getGroupVO() {
        return groupVO;
    }

    public void setGroupVO(GroupVO groupVO) {
        this.groupVO = groupVO;
    }

    public void bindView(MsgCenterFriendViewHolders.FriendViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        viewHolder.mAvatarView.setAutoRelease(false);

        // The tag holds the avatar URL last loaded, so rebinding the same group to a recycled row
        // skips the reload. A missing or changed URL resets the placeholder and error images and
        // loads again.
        String tagUrl = (String) viewHolder.mAvatarView.getTag();
        if (TextUtils.isEmpty(tagUrl) || !tagUrl.equals(groupVO.avatarURL)) {
            viewHolder.mAvatarView.setTag(groupVO.avatarURL);
            viewHolder.mAvatarView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
            viewHolder.mAvatarView.setErrorImageResId(R.drawable.alimp_default_avatar);
            viewHolder.mAvatarView.setImageUrl(groupVO.avatarURL);
        }

        if (viewHolder.mDisplayNameView != null) {
            if (!TextUtils.isEmpty(groupVO.displayName)) {
                viewHolder.mDisplayNameView.setText(groupVO.displayName);
            } else {
                // A group with no display name falls back to a fixed placeholder label instead of
                // showing blank text.
                viewHolder.mDisplayNameView.setText("神秘群");
            }
        }
    }

}
