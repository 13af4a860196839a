/*
 * Represents one row of the group list: either a section heading, marked by a non-empty title, or
 * a wrapped Group. bindView writes the row into a GroupViewHolder. A heading sets only the name
 * text. A group row loads its avatar and name, and can add a suffix taken from the group's ext
 * info.
 */
package com.taobao.message.groupchat.component.grouplist;

import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;

public class MsgCenterGroupDataObject {

  public String mTitle;
  private Group group;

  public MsgCenterGroupDataObject() {}

  public MsgCenterGroupDataObject(String title) {
    this.mTitle = title;
  }

  public Group getGroup() {
    return group;
  }

  public void setGroup(Group group) {
    this.group = group;
  }

  /**
   * 判断是否是分组标题
   */
  public boolean isVirtualTitleGroup() {
    // Any non-empty title makes this a heading row, even when a group is also set.
    return !TextUtils.isEmpty(mTitle);
  }

  /**
   * 判断是否是虚拟群组
   */
  public boolean isVirtualGroup() {
    return group != null && "V".equals(group.getGroupType());
  }

  public void bindView(MsgCenterGroupListAdapter.GroupViewHolder holder) {
    bindView(holder, false);
  }

  public void bindView(MsgCenterGroupListAdapter.GroupViewHolder holder, boolean isShowSubTitle) {
    if (holder != null) {
      if (isVirtualTitleGroup()) {
        holder.mDisplayNameView.setText(mTitle);
      } else {
        // A non-heading entry needs a group set before binding, because getGroup() is used here
        // without a null check.
        UiUtils.setImageUrl(holder.mAvatarView, getGroup().getAvatarURL(), R.drawable.alimp_default_avatar, R.drawable.alimp_default_avatar);
        if (holder.mDisplayNameView != null) {
          String groupNameStr = getGroup().getDisplayName();
          // For example, display name "Team" with subIndex "2" becomes "Team_2". Groups of type
          // "V" never get the suffix.
          if (isShowSubTitle == true
              && !TextUtils.isEmpty(group.getDisplayName())
              && !"V".equals(group.getGroupType())
              && group.getExtInfo() != null
              && group.getExtInfo().keySet().contains("subIndex")) {
            groupNameStr = groupNameStr + "_" + group.getExtInfo().get("subIndex");
          }
          holder.mDisplayNameView.setText(groupNameStr);
        }
      }
    }
  }

}
