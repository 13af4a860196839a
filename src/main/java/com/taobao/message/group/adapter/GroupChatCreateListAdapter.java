package com.taobao.message.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.group.model.MsgCenterFriendDataObject;
import com.taobao.message.group.model.MsgCenterFriendTitleDataObject;
import com.taobao.message.group.viewholder.MsgCenterFriendViewHolders;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends a group chat is started with (GroupMemberEditorActivity): the rows are the friends
 * ({@link MsgCenterFriendDataObject}, with their pick mark) under a title row for each index
 * letter ({@link MsgCenterFriendTitleDataObject}); each row binds itself.
 */
public class GroupChatCreateListAdapter extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_FRIEND = 1;

    private Context mContext;
    /** The kind of list the screen asks for (the group screen passes 2); the rows look the same. */
    private final int mType;
    private List<Object> mData = new ArrayList<>();

    public GroupChatCreateListAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    /** Shows these rows (the list is kept, not copied). */
    public void changeData(List<Object> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** The screen clears it when it goes away. */
    public void setmContext(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) instanceof MsgCenterFriendTitleDataObject ? TYPE_TITLE : TYPE_FRIEND;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_FRIEND;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = mData.get(position);
        boolean title = getItemViewType(position) == TYPE_TITLE;
        MsgCenterFriendViewHolders.FriendViewHolder holder;
        if (convertView == null) {
            Context context = mContext != null ? mContext : parent.getContext();
            convertView = LayoutInflater.from(context).inflate(
                    title ? R.layout.msgcenter_friend_title_item : R.layout.msgcenter_friend_item, parent, false);
            holder = new MsgCenterFriendViewHolders.FriendViewHolder();
            holder.mRootView = convertView;
            holder.mDisplayNameView = (TextView) convertView.findViewById(R.id.msgcenter_friend_name);
            if (!title) {
                holder.mAvatarView = (TUrlImageView) convertView.findViewById(R.id.msgcenter_friend_avatar);
                holder.mSelectedView = (TIconFontTextView) convertView.findViewById(R.id.msgcenter_friend_selected);
            }
            convertView.setTag(holder);
        } else {
            holder = (MsgCenterFriendViewHolders.FriendViewHolder) convertView.getTag();
        }
        if (title) {
            ((MsgCenterFriendTitleDataObject) item).bindView(holder);
        } else if (item instanceof MsgCenterFriendDataObject) {
            ((MsgCenterFriendDataObject) item).bindView(holder);
        }
        return convertView;
    }
}
