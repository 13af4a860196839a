/*
 * Represents one row of the group list: either a section title, when mTitle is non-empty, or a
 * real group. bindView writes only the text for title rows. For group rows it loads the avatar and
 * builds the display name.
 */
package com.taobao.message.group.model;

import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.message.group.adapter.MsgCenterGroupListAdapter;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.uikit.util.UiUtils;

public class MsgCenterGroupDataObject {

    public String mTitle;
    private Group group;

    public MsgCenterGroupDataObject() {
    }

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
     * A row counts as a title row whenever mTitle is non-empty, whether or not a group is also
     * set.
     */
    public boolean isVirtualTitleGroup() {
        if (TextUtils.isEmpty(mTitle)) {
            return false;
        }
        return true;
    }

    /**
     * True only for a set group whose type is exactly "V"; a null group gives false.
     */
    public boolean isVirtualGroup() {
        if (group == null) {
            return false;
        }
        if ("V".equals(group.getGroupType())) {
            return true;
        }
        return false;
    }

    public void bindView(MsgCenterGroupListAdapter.GroupViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (isVirtualTitleGroup()) {
            // Title rows do not check mDisplayNameView for null the way group rows do, so they
            // rely on the holder always having it.
            holder.mDisplayNameView.setText(mTitle);
        } else {
            // Group rows need a non-null group, because getGroup() is dereferenced here without a
            // check.
            UiUtils.setImageUrl(holder.mAvatarView, getGroup().getAvatarURL(), R.drawable.default_icon, R.drawable.default_icon);
            if (holder.mDisplayNameView != null) {
                String name = getGroup().getDisplayName();
                // Adds a "_subIndex" suffix for non-"V" groups that have a non-empty name and a
                // "subIndex" ext key. For example, name "Fans" with subIndex "2" is shown as
                // "Fans_2", while a "V" group named "Fans" stays "Fans".
                if (!TextUtils.isEmpty(group.getDisplayName())
                        && !"V".equals(group.getGroupType())
                        && group.getExtInfo() != null
                        && group.getExtInfo().keySet().contains("subIndex")) {
                    name += "_" + group.getExtInfo().get("subIndex");
                }
                holder.mDisplayNameView.setText(name);
            }
        }
    }
}
