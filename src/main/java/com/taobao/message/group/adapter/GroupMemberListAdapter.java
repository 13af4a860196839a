package com.taobao.message.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.message.group.model.AlphaListDataObject;
import com.taobao.message.group.model.GroupMemberListDataObject;
import com.taobao.message.group.model.GroupMemberVO;
import com.taobao.message.group.viewholder.AlphaListViewHolder;
import com.taobao.message.group.viewholder.GroupMemberListViewHolder;
import com.taobao.message.groupchat.compat.groupmember.UserIdentityLayout;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uikit.util.UiUtils;

import java.util.List;

/**
 * The older group member list's adapter (group.GroupChatMemberListActivity), over this package's
 * rows: letter headers (AlphaListDataObject) and members (GroupMemberListDataObject), as the
 * groupchat copy (groupchat.compat.groupmember.GroupMemberListAdapter) shows them: a member's
 * remark or nick, avatar, its divider unless a header follows, the pick mark in edit mode and its
 * role tag.
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int mItemResourceId;
    private final int mSepResourceId;
    private final LayoutInflater mInflater;
    private List<Object> mDataList;
    private boolean isEditMode;

    public GroupMemberListAdapter(Context context, int itemResId, int sepResId, List<Object> dataList) {
        this.mItemResourceId = itemResId;
        this.mSepResourceId = sepResId;
        this.mInflater = LayoutInflater.from(context);
        this.mDataList = dataList;
    }

    /** Takes effect on the next bind. */
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getDataAt(position);
        if (item instanceof AlphaListDataObject) {
            return 1;
        }
        return item instanceof GroupMemberListDataObject ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new AlphaListViewHolder(mInflater.inflate(mSepResourceId, parent, false));
            case 2:
                return new GroupMemberListViewHolder(mInflater.inflate(mItemResourceId, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getDataAt(position);
        if (holder instanceof AlphaListViewHolder && item instanceof AlphaListDataObject) {
            ((AlphaListViewHolder) holder).mContentView.setText(((AlphaListDataObject) item).getAlphaContent());
            return;
        }
        if (!(holder instanceof GroupMemberListViewHolder) || !(item instanceof GroupMemberListDataObject)) {
            return;
        }
        GroupMemberListViewHolder row = (GroupMemberListViewHolder) holder;
        GroupMemberListDataObject data = (GroupMemberListDataObject) item;
        GroupMemberVO member = data.getGroupUserInfo();
        if (member == null) {
            return;
        }
        String remark = member.extInfo != null ? member.extInfo.get("remark") : null;
        row.mDisplayNameView.setText(TextUtils.isEmpty(remark) ? member.nickName : remark);
        UiUtils.setImageUrl(row.mAvatarView, member.avatarURL, false, R.drawable.alimp_default_avatar, R.drawable.alimp_default_avatar);
        row.mSepLine.setVisibility(getDataAt(position + 1) instanceof AlphaListDataObject ? View.GONE : View.VISIBLE);
        if (!isEditMode) {
            row.mSelectedView.setVisibility(View.GONE);
        } else if (row.mSelectedView != null) {
            row.mSelectedView.setVisibility(View.VISIBLE);
            if (data.isChecked()) {
                row.mSelectedView.setText(R.string.uik_icon_round_check_fill);
                row.mSelectedView.setTextColor(Env.getApplication().getResources().getColor(R.color.C4));
            } else if (data.isSelected()) {
                row.mSelectedView.setText(R.string.uik_icon_round_check_fill);
                row.mSelectedView.setTextColor(Env.getApplication().getResources().getColor(R.color.big_G));
            } else {
                row.mSelectedView.setText(R.string.uik_icon_round);
                row.mSelectedView.setTextColor(Env.getApplication().getResources().getColor(R.color.big_C));
            }
        }
        if ("2".equals(member.groupRole)) {
            row.mUserIdentity.setIdentity(UserIdentityLayout.IDENTITY_OWNER);
            row.mUserIdentity.setVisibility(View.VISIBLE);
        } else if ("1".equals(member.groupRole)) {
            row.mUserIdentity.setIdentity(UserIdentityLayout.IDENTITY_ADMIN);
            row.mUserIdentity.setVisibility(View.VISIBLE);
        } else if ("3".equals(member.groupRole)) {
            row.mUserIdentity.setIdentity(UserIdentityLayout.IDENTITY_ACTIVE);
            row.mUserIdentity.setVisibility(View.VISIBLE);
        } else if ("4".equals(member.groupRole)) {
            row.mUserIdentity.setIdentity(UserIdentityLayout.IDENTITY_SUPER_ADMIN);
            row.mUserIdentity.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(member.ampTag)) {
            row.mUserIdentity.setUserTag(member.ampTag);
            row.mUserIdentity.setVisibility(View.VISIBLE);
        } else {
            row.mUserIdentity.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<Object> getDataList() {
        return mDataList;
    }

    public void setDataList(List<Object> list) {
        this.mDataList = list;
    }

    /** The row at position; null past the end. */
    public Object getDataAt(int position) {
        return mDataList != null && mDataList.size() > position ? mDataList.get(position) : null;
    }
}
