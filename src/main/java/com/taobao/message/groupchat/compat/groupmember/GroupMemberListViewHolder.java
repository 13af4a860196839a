/*
 * Holds the views of one member row, looked up once by id when the holder is built. The adapter
 * fills the avatar, name, divider, selection icon and identity badge on each bind.
 */
package com.taobao.message.groupchat.compat.groupmember;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Description : 用户列表单行数据
 *
 */

public class GroupMemberListViewHolder extends RecyclerView.ViewHolder {

    public static transient volatile /* synthetic */ IpChange $ipChange;



    public TUrlImageView mAvatarView;



    /**
     * Shown only in edit mode; the adapter sets its glyph and color from the checked and selected
     * flags.
     */
    public TIconFontTextView mSelectedView;



    public TextView mDisplayNameView;



    //用户标识

    public UserIdentityLayout mUserIdentity;



    //分割线

    public View mSepLine;



    public View mRootView;



    /**
     * Each findViewById returns null when the row layout lacks that id, so the member layout given
     * to the adapter must define all six ids.
     */
    public GroupMemberListViewHolder(View inItemView) {

        super(inItemView);

        this.mAvatarView = (TUrlImageView) inItemView.findViewById(R.id.group_member_head);

        this.mSelectedView = (TIconFontTextView) inItemView.findViewById(R.id.group_member_selectIcon);

        this.mDisplayNameView = (TextView) inItemView.findViewById(R.id.group_member_name);

        this.mUserIdentity = (UserIdentityLayout) inItemView.findViewById(R.id.user_identity);

        this.mSepLine = inItemView.findViewById(R.id.group_member_item_divider);

        this.mRootView = inItemView.findViewById(R.id.group_member_area);

    }



    /**
     * Always throws InstantReloadException naming the method, its hash code and this class path.
     */
    public static Object ipc$super(GroupMemberListViewHolder inHolder, String inMethodName, Object... inArgs)
            throws InstantReloadException {

        inMethodName.hashCode();

        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", inMethodName,
                Integer.valueOf(inMethodName.hashCode()),
                "com/taobao/message/groupchat/compat/groupmember/GroupMemberListViewHolder"));

    }

}
