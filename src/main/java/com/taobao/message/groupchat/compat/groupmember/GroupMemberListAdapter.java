/*
 * Binds a mixed list of section headers and member rows to a RecyclerView. getItemViewType sorts
 * each entry by its class, onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills it. Every step reads entries through getDataAt, which bounds-checks the shared list.
 * setDataList and the two notify methods replace the list as a whole. setEditMode decides whether
 * the selection icon shows on the next bind. When $ipChange is set, each method hands its call to
 * ipc$dispatch instead of running its own body.
 */
package com.taobao.message.groupchat.compat.groupmember;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.groupchat.model.GroupMemberListDataObject;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

/**
 * 群成员列表适配器
 */

public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static transient volatile /* synthetic */ IpChange $ipChange;



    /**
     * Layout resource ids for member rows (view type 2) and header rows (view type 1), used in
     * onCreateViewHolder.
     */
    public int mItemResourceId;

    public int mSepResourceId;



    public LayoutInflater mInflater;



    /**
     * Held by reference, not copied, so changes the caller makes to it show on the next count or
     * bind. Entries may be AlphaListDataObject, GroupMemberListDataObject or any other object.
     */
    private List<Object> mDataList;



    /**
     * Read only while binding, so a change made through setEditMode shows after the rows are bound
     * again, for example after notifyDataSetChanged.
     */
    private boolean isEditMode;



    private Context mContext;



    public GroupMemberListAdapter(Context inContext, int inItemResId, int inSepResId, List<Object> inDataList) {

        this.mContext = inContext;

        this.mItemResourceId = inItemResId;

        this.mSepResourceId = inSepResId;

        // Built once from the constructor's context and reused for every row.
        this.mInflater = LayoutInflater.from(inContext);

        this.mDataList = inDataList;

    }



    public void setEditMode(boolean inEditMode) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("setEditMode.(Z)V", new Object[]{this, Boolean.valueOf(inEditMode)});

        } else {

            this.isEditMode = inEditMode;

        }

    }



    /**
     * Maps headers to 1, members to 2, and anything else to 0, including the null that getDataAt
     * returns for a position past the end.
     */
    public int getItemViewType(int inPosition) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, Integer.valueOf(inPosition)})).intValue();

        } else {

            Object tObject = getDataAt(inPosition);

            if (tObject instanceof AlphaListDataObject) {

                return 1;

            }

            return tObject instanceof GroupMemberListDataObject ? 2 : 0;

        }

    }



    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup inParent, int inViewType) {

        IpChange ipChange = $ipChange;

        if (ipChange == null || !(ipChange instanceof IpChange)) {

            // Type 1 inflates the header layout and type 2 the member layout. Both are inflated
            // without attaching to the parent, because RecyclerView attaches the row itself. Any
            // other type returns null.
            switch (inViewType) {

                case 1:

                    return new AlphaListViewHolder(this.mInflater.inflate(this.mSepResourceId, inParent, false));

                case 2:

                    return new GroupMemberListViewHolder(this.mInflater.inflate(this.mItemResourceId, inParent, false));

                default:

                    return null;

            }

        } else {

            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, inParent, Integer.valueOf(inViewType)});

        }

    }



    /**
     * Headers get their text. Member rows get, in order, name, avatar, divider, selection icon and
     * identity badge.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder inHolder, int inPosition) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, inHolder, Integer.valueOf(inPosition)});

            return;

        }

        // Binding runs only when the holder and the entry are of matching kinds; a mismatch leaves
        // the holder as it was.
        Object tObject = getDataAt(inPosition);

        if ((inHolder instanceof AlphaListViewHolder) && (tObject instanceof AlphaListDataObject)) {

            AlphaListViewHolder tAlphaListViewHolder = (AlphaListViewHolder) inHolder;

            AlphaListDataObject tAlphaListDataObject = (AlphaListDataObject) tObject;

            tAlphaListViewHolder.mContentView.setText(tAlphaListDataObject.getAlphaContent());

            return;

        }

        if ((inHolder instanceof GroupMemberListViewHolder) && (tObject instanceof GroupMemberListDataObject)) {

            GroupMemberListViewHolder tListViewHolder = (GroupMemberListViewHolder) inHolder;

            GroupMemberListDataObject tApplistDataObject = (GroupMemberListDataObject) tObject;

            // With no user info, nothing in the member row is set.
            if (!(tApplistDataObject.getGroupUserInfo() == null)) {

                // A non-empty "remark" in extInfo is shown in place of the nick name. A null map,
                // a missing key or an empty remark falls back to nickName.
                if ((tApplistDataObject.getGroupUserInfo().extInfo != null) && tApplistDataObject.getGroupUserInfo().extInfo.containsKey("remark")) {
                    String remark = tApplistDataObject.getGroupUserInfo().extInfo.get("remark");
                    if (!TextUtils.isEmpty(remark)) {
                        tListViewHolder.mDisplayNameView.setText(remark);
                    } else {
                        tListViewHolder.mDisplayNameView.setText(tApplistDataObject.getGroupUserInfo().nickName);
                    }
                } else {
                    tListViewHolder.mDisplayNameView.setText(tApplistDataObject.getGroupUserInfo().nickName);
                }

                UiUtils.setImageUrl(tListViewHolder.mAvatarView, tApplistDataObject.getGroupUserInfo().avatarURL, false, R.drawable.alimp_default_avatar, R.drawable.alimp_default_avatar);

                // The divider hides when the next entry is a header, so no line sits just above a
                // section title. For the last row, getDataAt(position + 1) returns null, so its
                // divider shows. Example: the list [A-header, m1, m2, B-header, m3] gives m1 a
                // line, m2 none and m3 a line.
                if (!(getDataAt(inPosition + 1) instanceof AlphaListDataObject)) {

                    tListViewHolder.mSepLine.setVisibility(View.VISIBLE);

                } else {

                    tListViewHolder.mSepLine.setVisibility(View.GONE);

                }

                // In edit mode the checked state is tested first (filled glyph in C4), then the
                // selected state (filled glyph in big_G), else the uik_icon_round glyph in big_C.
                // A row that is both checked and selected gets the C4 color.
                if (!this.isEditMode) {

                    tListViewHolder.mSelectedView.setVisibility(View.GONE);

                } else if (!(tListViewHolder.mSelectedView == null)) {

                    tListViewHolder.mSelectedView.setVisibility(View.VISIBLE);

                    if (tApplistDataObject.isChecked()) {

                        tListViewHolder.mSelectedView.setText(R.string.uik_icon_round_check_fill);

                        tListViewHolder.mSelectedView.setTextColor(Env.getApplication().getResources().getColor(R.color.C4));

                    } else if (tApplistDataObject.isSelected()) {

                        tListViewHolder.mSelectedView.setText(R.string.uik_icon_round_check_fill);

                        tListViewHolder.mSelectedView.setTextColor(Env.getApplication().getResources().getColor(R.color.big_G));

                    } else {

                        tListViewHolder.mSelectedView.setText(R.string.uik_icon_round);

                        tListViewHolder.mSelectedView.setTextColor(Env.getApplication().getResources().getColor(R.color.big_C));

                    }

                }

                // Roles are tested in the order "2", "1", "3", "4". Only when none of them matches
                // does a non-empty ampTag show as a custom tag; otherwise the identity view hides.
                // Example: role "1" with an ampTag set shows the admin badge, and setIdentity
                // hides the tag.
                if ("2".equals(tApplistDataObject.getGroupUserInfo().groupRole)) {

                    //群主

                    tListViewHolder.mUserIdentity.setIdentity(UserIdentityLayout.IDENTITY_OWNER);

                    tListViewHolder.mUserIdentity.setVisibility(View.VISIBLE);

                } else if ("1".equals(tApplistDataObject.getGroupUserInfo().groupRole)) {

                    //管理员

                    tListViewHolder.mUserIdentity.setIdentity(UserIdentityLayout.IDENTITY_ADMIN);

                    tListViewHolder.mUserIdentity.setVisibility(View.VISIBLE);

                } else if ("3".equals(tApplistDataObject.getGroupUserInfo().groupRole)) {

                    //活跃成员

                    tListViewHolder.mUserIdentity.setIdentity(UserIdentityLayout.IDENTITY_ACTIVE);

                    tListViewHolder.mUserIdentity.setVisibility(View.VISIBLE);

                } else if ("4".equals(tApplistDataObject.getGroupUserInfo().groupRole)) {

                    //超级管理员

                    tListViewHolder.mUserIdentity.setIdentity(UserIdentityLayout.IDENTITY_SUPER_ADMIN);

                    tListViewHolder.mUserIdentity.setVisibility(View.VISIBLE);

                } else if (!TextUtils.isEmpty(tApplistDataObject.getGroupUserInfo().ampTag)) {

                    //自定义用户标签

                    tListViewHolder.mUserIdentity.setUserTag(tApplistDataObject.getGroupUserInfo().ampTag);

                    tListViewHolder.mUserIdentity.setVisibility(View.VISIBLE);

                } else {

                    //普通成员，不显示

                    tListViewHolder.mUserIdentity.setVisibility(View.GONE);

                }

            }

        }

    }



    /**
     * Zero for a null list, so an adapter built without data shows no rows.
     */
    public int getItemCount() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();

        } else if (this.mDataList != null) {

            return this.mDataList.size();

        } else {

            return 0;

        }

    }



    /**
     * Returns the live list, so edits made through it change what the adapter reads.
     */
    public List<Object> getDataList() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return (List) ipChange.ipc$dispatch("getDataList.()Ljava/util/List;", new Object[]{this});

        }

        return this.mDataList;

    }



    /**
     * Swaps the list without notifying RecyclerView; the caller has to trigger a refresh itself.
     */
    public void setDataList(List<Object> inList) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("setDataList.(Ljava/util/List;)V", new Object[]{this, inList});

        } else {

            this.mDataList = inList;

        }

    }



    /**
     * Returns null for a null list or for a position at or past the size. The position must be
     * non-negative, since a negative one reaches List.get.
     */
    public Object getDataAt(int inPosition) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return ipChange.ipc$dispatch("getDataAt.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(inPosition)});

        } else if (this.mDataList != null && this.mDataList.size() > inPosition) {

            return this.mDataList.get(inPosition);

        } else {

            return null;

        }

    }



    /**
     * Replaces the list and redraws every row. A null list is accepted and then counts as empty.
     */
    public void notifySetListDataChanged(List<Object> inData) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("notifySetListDataChanged.(Ljava/util/List;)V", new Object[]{this, inData});

            return;

        }

        this.mDataList = inData;

        notifyDataSetChanged();

    }



    /**
     * A null list changes nothing. Otherwise the whole list is replaced and every row is
     * refreshed, the same as notifySetListDataChanged. Only this method is synchronized, so it
     * does not exclude concurrent callers of the other methods.
     */
    public synchronized void notifySetItemRangeChanged(int inStart, List<Object> inData) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("notifySetItemRangeChanged.(ILjava/util/List;)V", new Object[]{this, Integer.valueOf(inStart), inData});

        } else if (inData != null) {

            this.mDataList = inData;

            notifyDataSetChanged();

        }

    }



    /**
     * Always throws InstantReloadException naming the method, its hash code and this class path.
     */
    public static Object ipc$super(GroupMemberListAdapter inAdapter, String inMethodName, Object... inArgs) throws InstantReloadException {

        inMethodName.hashCode();

        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", inMethodName,
                Integer.valueOf(inMethodName.hashCode()), "com/taobao/message/groupchat/compat/groupmember/GroupMemberListAdapter"));

    }



    /**
     * Ids equal positions; for example, the row at position 5 gets id 5. An id therefore follows
     * the slot rather than the member in it.
     */
    public long getItemId(int inPosition) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(inPosition)})).longValue();

        }

        return (long) inPosition;

    }


}
