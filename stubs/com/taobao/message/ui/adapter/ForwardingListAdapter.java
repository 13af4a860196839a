// Stand-in for com.taobao.message.ui.adapter.ForwardingListAdapter, a class that the first commit uses and holds in no file of its package, written from its callers: The forwarding screen's list: section titles (MsgCenterForwardingTitleDataObject) and contacts (MsgCenterForwardingDataObject), each row bound by its own object.
package com.taobao.message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.model.MsgCenterForwardingDataObject;
import com.taobao.message.model.MsgCenterForwardingTitleDataObject;
import com.taobao.message.ui.holder.ForwardingViewHolder;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The forwarding screen's list: section titles (MsgCenterForwardingTitleDataObject) and contacts
 * (MsgCenterForwardingDataObject), each row bound by its own object. In multi-choose mode each
 * contact row shows whether it is selected. viewTypeCount is the number of row kinds the list
 * holds (the screen passes 2: titles and contacts).
 */
public class ForwardingListAdapter extends BaseAdapter {
    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_TITLE = 1;
    private static final String SELECTED = "\u2714";
    private static final String UNSELECTED = "\u25cb";

    private final LayoutInflater inflater;
    private final int viewTypeCount;
    private List<Object> data = new ArrayList<>();
    private boolean multiChoose;

    public ForwardingListAdapter(Context context, int viewTypeCount) {
        this.inflater = LayoutInflater.from(context);
        this.viewTypeCount = Math.max(viewTypeCount, 2);
    }

    /** The list is kept as given and shown again. */
    public void changeData(List<Object> data) {
        this.data = data == null ? new ArrayList<Object>() : data;
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        return data;
    }

    public void enterMultiChooseMode(boolean enter) {
        multiChoose = enter;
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
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof MsgCenterForwardingTitleDataObject ? TYPE_TITLE : TYPE_CONTACT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = data.get(position);
        ForwardingViewHolder holder;
        if (convertView == null) {
            holder = new ForwardingViewHolder();
            if (getItemViewType(position) == TYPE_TITLE) {
                convertView = inflater.inflate(R.layout.r5ui_forwarding_title_item, parent, false);
                holder.displayTitleName = (TextView) convertView.findViewById(R.id.forwarding_title_name);
            } else {
                convertView = inflater.inflate(R.layout.r5ui_forwarding_item, parent, false);
                holder.mSelected = (TIconFontTextView) convertView.findViewById(R.id.forwarding_item_selected);
                holder.userLogo = (TUrlImageView) convertView.findViewById(R.id.forwarding_item_logo);
                holder.nameRow = (LinearLayout) convertView.findViewById(R.id.forwarding_item_name_row);
                holder.name = (TextView) convertView.findViewById(R.id.forwarding_item_name);
                holder.friendName = (TextView) convertView.findViewById(R.id.forwarding_item_friend_name);
            }
            holder.mRootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ForwardingViewHolder) convertView.getTag();
        }
        if (item instanceof MsgCenterForwardingTitleDataObject) {
            ((MsgCenterForwardingTitleDataObject) item).bindView(holder);
        } else if (item instanceof MsgCenterForwardingDataObject) {
            MsgCenterForwardingDataObject contact = (MsgCenterForwardingDataObject) item;
            contact.bindView(holder);
            holder.mSelected.setVisibility(multiChoose ? View.VISIBLE : View.GONE);
            holder.mSelected.setText(contact.isSelected() ? SELECTED : UNSELECTED);
        }
        return convertView;
    }
}
