/*
 * Lists place search results in an Android list view and reports the tapped place to a listener,
 * together with whether the rows came from search tips. Rows are WlcPoiNearbyInfo results, either
 * loaded by setData, appended by addData, or converted from tips by setTipsData; mIsTips records
 * which kind the list currently holds. getView reuses rows through a KeyWordViewHolder kept in the
 * view tag. bindView fills in the name and address and wires up the click handler.
 */
package com.alibaba.triver.ebiz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.triver.ebiz.model.SearchTipsData;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class KeyWordSearchAdapter extends BaseAdapter {

    /**
     * isTip is true when the tapped row was built from a SearchTipsData entry.
     */
    public interface OnKeyWordClickListener {
        void onItemSelected(WlcPoiNearbyInfo wlcPoiNearbyInfo, int position, boolean isTip);
    }

    public static class KeyWordViewHolder extends ViewHolderBase {
        public View rootView;
        public TextView nameView;
        public TextView addressView;
        public View itemLayout;

        public KeyWordViewHolder(View view) {
            rootView = view;
            nameView = (TextView) view.findViewById(R.id.keyword_search_item_name);
            addressView = (TextView) view.findViewById(R.id.keyword_search_item_address);

            itemLayout = view;
        }
    }

    public KeyWordSearchAdapter(Activity Activity, OnKeyWordClickListener listener) {
        this.activity = Activity;
        this.listener = listener;
    }

    public Activity activity;
    private List<WlcPoiNearbyInfo> mList = new ArrayList<>();
    private OnKeyWordClickListener listener;
    /**
     * True after setTipsData, false after setData or addData; clearData leaves it as it was.
     */
    private boolean mIsTips = false;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WlcPoiNearbyInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getView casts this to KeyWordViewHolder, so an override must return that type.
     */
    public ViewHolderBase view2Holder(View view) {
        return new KeyWordViewHolder(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KeyWordViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.triver_gethome_item_keyword_search_list,
                    parent,
                    false);
            viewHolder = (KeyWordViewHolder) view2Holder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (KeyWordViewHolder) convertView.getTag();
        }
        bindView(viewHolder, position);

        return convertView;
    }

    public void bindView(final KeyWordViewHolder holder, final int position) {
        final WlcPoiNearbyInfo info = mList.get(position);

        // mIsTips is read when the tap happens, not at bind time, so it reports the kind of data
        // the list holds at that moment.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(info,position, mIsTips);
                }
            }
        });

        // Returns true either way, so long presses are always consumed.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    return true;
                }
                return true;
            }
        });

        holder.nameView.setText(info.getName());

        String addressString = info.getAddress();
        holder.addressView.setText(addressString);
    }

    /**
     * Replaces all rows with plain results and clears the tips flag; the list must be non-null.
     */
    public void setData(final List<WlcPoiNearbyInfo> list) {
        mList.clear();
        mList.addAll(list);
        mIsTips = false;
        notifyDataSetChanged();
    }

    /**
     * Empties the list but keeps mIsTips unchanged.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends results after the existing rows, and a null list changes nothing. The flag becomes
     * false even if earlier rows came from tips, so every row then reports isTip as false.
     */
    public synchronized void addData(final List<WlcPoiNearbyInfo> list) {
        if (list != null) {
            mIsTips = false;
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored, leaving the current rows and flag as they were. Otherwise
     * the rows are replaced by one WlcPoiNearbyInfo per tip, copying id, name, address, adcode and
     * location, so three tips give three rows.
     */
    public void setTipsData(final List<SearchTipsData> list) {
        if ((list == null) || (list.size() <= 0)) {
            return;
        }

        mIsTips = true;
        mList.clear();

        for (SearchTipsData tips : list) {
            WlcPoiNearbyInfo info = new WlcPoiNearbyInfo();
            info.setId(tips.id);
            info.setName(tips.name);
            info.setAddress(tips.address);
            info.setAdcode(tips.adcode);
            info.setLocation(tips.location);
            mList.add(info);
        }
        notifyDataSetChanged();
    }

}
