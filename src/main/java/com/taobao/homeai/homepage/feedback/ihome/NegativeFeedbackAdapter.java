/*
 * Holds an ordered list of LogicItem entries and shows each one as a row inflated from
 * layout_negative_item, with labelName in its item_name view. addItem and removeItem change the
 * list and send the matching insert or remove notification, so RecyclerView updates only that row.
 * Row clicks go to the single ItemClickListener given to setListener, along with the row view, the
 * row's position at click time and the item now at that position. Most methods first forward to an
 * installed $ipChange hook.
 */
package com.taobao.homeai.homepage.feedback.ihome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;

public class NegativeFeedbackAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    private final Context context;
    /**
     * Backing list for every row. It is created empty in the constructor and changed only by
     * addItem and removeItem.
     */
    private final ArrayList<LogicItem> items;
    private final LayoutInflater inflater;
    /**
     * Null until setListener is called, and clicks are dropped while it is null.
     */
    private ItemClickListener listener;

    // Static accessor used by the click listener below.
    public static ItemClickListener getListener(NegativeFeedbackAdapter adapter) {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (ItemClickListener) change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/d;)Lcom/taobao/homeai/homepage/feedback/ihome/d$b;", new Object[]{adapter}) : adapter.listener;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            bindItemViewHolder((ItemViewHolder) viewHolder, position);
        } else {
            change.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(position)});
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        IpChange change = $ipChange;
        // Every view type gets the same row layout.
        return (change == null || !(change instanceof IpChange)) ? createItemViewHolder(viewGroup, viewType) : (RecyclerView.ViewHolder) change.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(viewType)});
    }

    public NegativeFeedbackAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void addItem(LogicItem logicItem, int position) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;I)V", new Object[]{this, logicItem, new Integer(position)});
            return;
        }
        // position may range from 0 to the current size; outside that range ArrayList.add throws
        // IndexOutOfBoundsException before any notification is sent. Adding at 0 to a list of 3
        // shifts the others to positions 1 to 3.
        this.items.add(position, logicItem);
        notifyItemInserted(position);
    }

    public void removeItem(LogicItem logicItem) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this, logicItem});
            return;
        }
        // The index is taken before removal so that notifyItemRemoved reports the row's old
        // position. remove(Object) drops the first element equal to logicItem, which is the one
        // indexOf found, and an item not in the list changes nothing.
        int indexOf = this.items.indexOf(logicItem);
        if (indexOf >= 0) {
            this.items.remove(logicItem);
            notifyItemRemoved(indexOf);
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        IpChange change = $ipChange;
        // With attachToRoot false, the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        return change instanceof IpChange ? (ItemViewHolder) change.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/homeai/homepage/feedback/ihome/d$a;", new Object[]{this, viewGroup, new Integer(viewType)}) : new ItemViewHolder(this.inflater.inflate(R.layout.layout_negative_item, viewGroup, false));
    }

    public void bindItemViewHolder(final ItemViewHolder itemViewHolder, final int position) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/d$a;I)V", new Object[]{this, itemViewHolder, new Integer(position)});
            return;
        }
        // logicItem is read at bind time for the label; a click looks up the row's current position
        // and item at the time of the click.
        final LogicItem logicItem = this.items.get(position);
        itemViewHolder.nameView.setText(logicItem.labelName);
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                IpChange clickChange = $ipChange;
                if (clickChange == null || !(clickChange instanceof IpChange)) {
                    // getAdapterPosition returns NO_POSITION once the row no longer maps to an
                    // item, for instance after a removal before the next layout, and such clicks
                    // are dropped.
                    int currentPosition = itemViewHolder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION && NegativeFeedbackAdapter.getListener(NegativeFeedbackAdapter.this) != null) {
                        NegativeFeedbackAdapter.getListener(NegativeFeedbackAdapter.this).onItemClick(itemViewHolder.itemView, currentPosition, NegativeFeedbackAdapter.this.items.get(currentPosition));
                    }
                } else {
                    clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        ArrayList<LogicItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up item_name once per inflated row, so binding only sets text and the click listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public View itemView;
        public TextView nameView;

        public ItemViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.nameView = (TextView) view.findViewById(R.id.item_name);
        }

        public static Object ipc$super(ItemViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/homepage/feedback/ihome/d$a"));
        }
    }

    /**
     * Receives the clicked row view, its position at click time and the item at that position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, LogicItem logicItem);
    }

    public void setListener(ItemClickListener itemClickListener) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/d$b;)V", new Object[]{this, itemClickListener});
        } else {
            this.listener = itemClickListener;
        }
    }

    public static Object ipc$super(NegativeFeedbackAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/homepage/feedback/ihome/d"));
    }
}
