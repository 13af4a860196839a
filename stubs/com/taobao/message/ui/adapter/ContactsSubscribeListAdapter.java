// Stand-in for com.taobao.message.ui.adapter.ContactsSubscribeListAdapter, a class that the first commit uses and holds in no file of its package, written from its callers: The contacts list's followed accounts: section titles (MsgCenterSubscribeTitleDataObject) and accounts (MsgCenterSubscribeDataObject), each row bound by its own object.
package com.taobao.message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.business.directory.imba.MsgCenterSubscribeDataObject;
import com.taobao.message.business.directory.imba.MsgCenterSubscribeTitleDataObject;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts list's followed accounts: section titles (MsgCenterSubscribeTitleDataObject) and
 * accounts (MsgCenterSubscribeDataObject), each row bound by its own object.
 */
public class ContactsSubscribeListAdapter extends BaseAdapter {
    private static final int TYPE_ACCOUNT = 0;
    private static final int TYPE_TITLE = 1;

    private final LayoutInflater inflater;
    private List<Object> data = new ArrayList<>();

    public ContactsSubscribeListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void changeData(List<Object> data) {
        this.data = data == null ? new ArrayList<Object>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
        return data.get(position) instanceof MsgCenterSubscribeTitleDataObject ? TYPE_TITLE : TYPE_ACCOUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = data.get(position);
        SubscribeViewHolder holder;
        if (convertView == null) {
            holder = new SubscribeViewHolder();
            if (getItemViewType(position) == TYPE_TITLE) {
                convertView = inflater.inflate(R.layout.msgcenter_contacts_subscribe_title_item, parent, false);
                holder.mDisplayNameView = (TextView) convertView.findViewById(R.id.contacts_subscribe_title);
            } else {
                convertView = inflater.inflate(R.layout.msgcenter_contacts_subscribe_item, parent, false);
                holder.mAvatarView = (TUrlImageView) convertView.findViewById(R.id.contacts_subscribe_avatar);
                holder.mDisplayNameView = (TextView) convertView.findViewById(R.id.contacts_subscribe_name);
                holder.mTagNameView = (TextView) convertView.findViewById(R.id.contacts_subscribe_tag);
            }
            convertView.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) convertView.getTag();
        }
        if (item instanceof MsgCenterSubscribeTitleDataObject) {
            ((MsgCenterSubscribeTitleDataObject) item).bindView(holder);
        } else if (item instanceof MsgCenterSubscribeDataObject) {
            ((MsgCenterSubscribeDataObject) item).bindView(holder);
        }
        return convertView;
    }

    public static class SubscribeViewHolder {
        public TUrlImageView mAvatarView;
        public TextView mDisplayNameView;
        public TextView mTagNameView;
    }
}
