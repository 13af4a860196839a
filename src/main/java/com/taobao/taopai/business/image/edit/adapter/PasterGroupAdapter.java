/*
 * Shows the sticker group names as a row of selectable tabs and tracks which one is selected.
 * setGroups supplies the list, and onCreateViewHolder and onBindViewHolder fill each row with its
 * name, selected state and divider. A tap on a row feeds its position into setSelectedIndex.
 * setSelectedIndex is the only path that changes the selection: it redraws every row and then
 * tells the OnGroupSelectedListener. As in the other adapters, each method defers to the static
 * $ipChange hook's ipc$dispatch when that hook is set.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;

import java.util.ArrayList;
import java.util.List;

public class PasterGroupAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    private OnGroupSelectedListener groupSelectedListener;
    private LayoutInflater inflater;
    /**
     * Starts empty and is replaced wholesale by setGroups, never edited in place here.
     */
    private List<PasterGroup> groups = new ArrayList<>();
    /**
     * Defaults to the first row, so row 0 is drawn selected before any tap. A later
     * setSelectedIndex(0) does nothing and fires no callback.
     */
    private int selectedIndex = 0;

    /**
     * Told the new position after the selection changes and the rows are redrawn. It is not told
     * when the same row is chosen again.
     */
    public interface OnGroupSelectedListener {
        void onGroupSelected(int i);
    }

    public PasterGroupAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps a reference to the list and redraws all rows. selectedIndex is not reset, so if it
     * lies past the new list's end, no row is drawn selected.
     */
    public void setGroups(List<PasterGroup> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.groups = list;
            notifyDataSetChanged();
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
    }

    public void setGroupSelectedListener(OnGroupSelectedListener onGroupSelectedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.groupSelectedListener = onGroupSelectedListener;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/h$a;)V", new Object[]{this, onGroupSelectedListener});
        }
    }

    /**
     * Acts only on a change. Example: with 3 groups and row 0 selected, tapping row 2 sets
     * selectedIndex to 2, rebinds every row so row 0 clears and row 2 shows selected, then calls
     * onGroupSelected(2). Tapping row 2 again returns at once. The full notifyDataSetChanged is
     * needed because both the old and the new row must be rebound.
     */
    public void setSelectedIndex(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.selectedIndex != i) {
                this.selectedIndex = i;
                notifyDataSetChanged();
                // The listener may be null; the redraw above still happens.
                OnGroupSelectedListener onGroupSelectedListener = this.groupSelectedListener;
                if (onGroupSelectedListener != null) {
                    onGroupSelectedListener.onGroupSelected(i);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.groups.size();
        }
        return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return createGroupViewHolder(viewGroup, i);
        }
        return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(i)});
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bindGroupViewHolder((GroupViewHolder) viewHolder, i);
        } else {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(i)});
        }
    }

    /**
     * The row layout is inflated without attaching, so RecyclerView can attach it; the view type
     * is ignored.
     */
    public GroupViewHolder createGroupViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new GroupViewHolder(this.inflater.inflate(R.layout.taopai_bottom_sticker_group_item, viewGroup, false));
        }
        return (GroupViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/image/edit/adapter/h$b;", new Object[]{this, viewGroup, new Integer(i)});
    }

    /**
     * Sets name, selected state and divider on every bind because holders are reused and would
     * otherwise keep the previous row's state.
     */
    public void bindGroupViewHolder(GroupViewHolder groupViewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PasterGroup pasterGroup = this.groups.get(i);
            GroupViewHolder.getNameView(groupViewHolder).setText(pasterGroup.getName());
            GroupViewHolder.getNameView(groupViewHolder).setSelected(i == this.selectedIndex);
            // Only the last row has no divider. With 5 groups, row
            // 4 hides its divider and rows 0 to 3 show theirs.
            GroupViewHolder.getDividerView(groupViewHolder).setVisibility(i == this.groups.size() - 1 ? View.GONE : View.VISIBLE);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/h$b;I)V", new Object[]{this, groupViewHolder, new Integer(i)});
    }

    /**
     * Matches no method name and always throws InstantReloadException with the name and its hash
     * code.
     */
    public static Object ipc$super(PasterGroupAdapter pasterGroupAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/taopai/business/image/edit/adapter/h"));
    }

    /**
     * Finds the name, divider and clickable container views once; the static getters let the
     * adapter's bind code read the private fields.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private View dividerView;
        private LinearLayout itemLayout;
        private TextView nameView;

        public static TextView getNameView(GroupViewHolder groupViewHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return groupViewHolder.nameView;
            }
            return (TextView) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/h$b;)Landroid/widget/TextView;", new Object[]{groupViewHolder});
        }

        public static View getDividerView(GroupViewHolder groupViewHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return groupViewHolder.dividerView;
            }
            return (View) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/edit/adapter/h$b;)Landroid/view/View;", new Object[]{groupViewHolder});
        }

        public GroupViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.group_image);
            this.dividerView = view.findViewById(R.id.divider);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.group_item);
            // The whole row container takes the tap, not just the name text.
            this.itemLayout.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The position is read at tap time, so the row's current place in the
                        // adapter is used. RecyclerView reports NO_POSITION (-1) if it cannot be
                        // determined, and that value would reach setSelectedIndex.
                        PasterGroupAdapter.this.setSelectedIndex(GroupViewHolder.this.getAdapterPosition());
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
        }

        public static Object ipc$super(GroupViewHolder groupViewHolder, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/taopai/business/image/edit/adapter/h$b"));
        }
    }
}
