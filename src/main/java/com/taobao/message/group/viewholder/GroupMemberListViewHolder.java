/*
 * Caches the views of one group member row for a RecyclerView: avatar, name, selection icon,
 * identity badge, divider and row area, each looked up by resource id in the constructor. Adapter
 * code reads these public fields when binding, and a field is null if the inflated layout lacks
 * that id.
 */
package com.taobao.message.group.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.groupchat.compat.groupmember.UserIdentityLayout;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/*
 * group member item view holder
 *
 */
public class GroupMemberListViewHolder extends RecyclerView.ViewHolder {
    public View mRootView;
    public TextView mDisplayNameView;
    public TUrlImageView mAvatarView;
    public TIconFontTextView mSelectedView;
    public View mSepLine;
    public UserIdentityLayout mUserIdentity;

    public GroupMemberListViewHolder(View itemView) {
        super(itemView);
        mAvatarView = itemView.findViewById(R.id.group_member_head);
        mSelectedView = itemView.findViewById(R.id.group_member_selectIcon);
        mDisplayNameView = itemView.findViewById(R.id.group_member_name);
        mUserIdentity = itemView.findViewById(R.id.user_identity);
        mSepLine = itemView.findViewById(R.id.group_member_item_divider);
        mRootView = itemView.findViewById(R.id.group_member_area);
    }
}
