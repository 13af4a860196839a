/*
 * Shows search-history strings in an Android list view and reports taps to a listener. getView
 * inflates a row or reuses one, keeping a HistoryViewHolder in the view tag. bindView sets the
 * text and wires up a click handler that passes the row's string and position back. setData
 * replaces the whole list and triggers a rebind.
 */
package com.alibaba.triver.ebiz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends BaseAdapter {

    /**
     * newAddress is the tapped history string itself.
     */
    public interface OnHistoryClickListener {
        void onItemSelected(String newAddress, int position);
    }

    public static class HistoryViewHolder extends ViewHolderBase {
        public View rootView;
        public TextView textView;
        public View itemView;

        public HistoryViewHolder(View view) {
            rootView = view;
            textView = (TextView) view.findViewById(R.id.history_record_item_text);
            itemView = view;
        }
    }

    public HistorySearchAdapter(Activity Activity, OnHistoryClickListener listener) {
        this.activity = Activity;
        this.listener = listener;
    }

    public Activity activity;
    private List<String> mList = new ArrayList<>();
    private OnHistoryClickListener listener;


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain list positions.
        return position;
    }

    /**
     * getView casts this to HistoryViewHolder, so an override must return that type.
     */
    public ViewHolderBase view2Holder(View view) {
        return new HistoryViewHolder(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistoryViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.triver_gethome_item_history_record_list,
                    parent,
                    false);
            viewHolder = (HistoryViewHolder) view2Holder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }
        bindView(viewHolder, position);

        return convertView;
    }

    public void bindView(final HistoryViewHolder holder, final int position) {
        final String text = mList.get(position);

        // The string and position are captured when the row is bound; with a null listener, taps
        // do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(text,position);
                }
            }
        });

        // Returns true in both branches, so long presses are always consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    return true;
                }
                return true;
            }
        });

        holder.textView.setText(text);
    }

    /**
     * Returns the first four characters plus "..." for longer names, so "abcdef" becomes
     * "abcd..."; Name must be non-null.
     */
    private String getShortName(final String Name) {
        if (Name.length() > 4) {
            return Name.substring(0, 4) + "...";
        }
        return Name;
    }

    /**
     * Copies into the adapter's own list; the argument must be non-null, because ArrayList.addAll
     * throws on null.
     */
    public void setData(final List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
