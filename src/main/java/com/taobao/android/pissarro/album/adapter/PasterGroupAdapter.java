/*
 * Shows paster group names as a list with one selected entry, which starts at position 0. A tap on
 * an item goes through setSelectedPosition, which rebinds every row so the old and new entries
 * redraw, and then tells the listener. Binding marks the name of the selected row and hides the
 * divider after the last row.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.pissarro.album.entities.PasterGroup;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class PasterGroupAdapter extends RecyclerView.Adapter {

    private List<PasterGroup> groups = new ArrayList<>();
    private LayoutInflater inflater;
    private int selectedPosition = 0;
    private OnGroupSelectedListener listener;

    public PasterGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replacing the groups keeps the current selectedPosition, so the same index stays selected in
     * the new list.
     */
    public void setGroups(List<PasterGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Choosing the position that is already selected does nothing and fires no callback, so
        // selecting 0 at the start is silent.
        if (selectedPosition != position) {
            selectedPosition = position;
            // A full refresh is used because both the old and the new row change their selected
            // state.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onGroupSelected(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pissarro_bottom_sticker_group_item, parent, false);
        return  new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((GroupViewHolder) viewHolder, position);
    }

    public void bindViewHolder(GroupViewHolder holder, int position) {
        PasterGroup group = groups.get(position);
        holder.nameView.setText(group.getName());
        holder.nameView.setSelected(position == selectedPosition);
        // With 3 groups, only position 2 hides its divider, so no line follows the last name.
        holder.dividerView.setVisibility(position == (groups.size() - 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View dividerView;
        private LinearLayout itemLayout;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.group_image);
            dividerView = itemView.findViewById(R.id.divider);
            itemLayout = itemView.findViewById(R.id.group_item);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps use the same path as selection from code, so both update the rows and
                    // notify the listener in the same way.
                    setSelectedPosition(getAdapterPosition());
                }
            });
        }
    }

    public interface OnGroupSelectedListener {

        void onGroupSelected(int position);
    }
}
