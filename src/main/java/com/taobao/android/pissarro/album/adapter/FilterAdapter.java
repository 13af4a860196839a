/*
 * Shows a list of filter choices, each with a name and a preview bitmap, and outlines the selected
 * one with an orange border. Items arrive through setItems; RecyclerView creates holders through
 * onCreateViewHolder and fills them through onBindViewHolder, which hand off to
 * newFilterViewHolder and bindFilter. One click listener serves every row and finds the row's
 * holder from the view tag. It reports the click to the optional item listener and then makes the
 * clicked item's filter type the selected one. Changing either the list or the selection calls
 * notifyDataSetChanged, so every visible border is redrawn.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.album.entities.FilterItem;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import de.hdodenhof.circleimageview.CircleImageView;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    /**
     * One listener instance serves all rows, so it depends on each row view's tag being its
     * FilterViewHolder, which the holder constructor sets.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            // getAdapterPosition is negative when the holder no longer maps to an item, for
            // example while it is being removed, so such clicks are ignored.
            int position = ((FilterViewHolder) view.getTag()).getAdapterPosition();
            if (position >= 0) {
                if (FilterAdapter.getItemClickListener(FilterAdapter.this) != null) {
                    // There is no AdapterView here, so the parent argument is null, and the
                    // position also serves as the id.
                    FilterAdapter.getItemClickListener(FilterAdapter.this).onItemClick(null, view, position, (long) position);
                }
                FilterItem item = FilterAdapter.this.getItem(position);
                // Selection is stored by filter type rather than by position, and bindFilter
                // compares types, so the highlight stays on the same filter even if a reordered
                // list is set; setSelectedFilter then redraws all rows.
                FilterAdapter.this.setSelectedFilter(item.getFilterType());
            }
        }
    };
    private Context context;
    private LayoutInflater inflater;
    private AdapterView.OnItemClickListener itemClickListener;
    private List<FilterItem> items = new ArrayList();
    /**
     * Starts at NORMAL, so an item of that type is outlined before any click.
     */
    private GPUImageFilterTools.FilterType selectedFilter = GPUImageFilterTools.FilterType.NORMAL;

    /**
     * Static accessor the shared click listener uses; it returns null until setOnItemClickListener
     * has been called.
     */
    public static AdapterView.OnItemClickListener getItemClickListener(FilterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AdapterView.OnItemClickListener) ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/adapter/a;)Landroid/widget/AdapterView$OnItemClickListener;", new Object[]{adapter});
        }
        return adapter.itemClickListener;
    }

    public static View.OnClickListener getClickListener(FilterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View.OnClickListener) ipChange.ipc$dispatch("b.(Lcom/taobao/android/pissarro/album/adapter/a;)Landroid/view/View$OnClickListener;", new Object[]{adapter});
        }
        return adapter.clickListener;
    }

    public FilterAdapter(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
    }

    public void setItems(List<FilterItem> items2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items2});
            return;
        }
        // The caller's list is kept by reference, so later changes the caller makes to it reach
        // the screen only after another notify call.
        this.items = items2;
        notifyDataSetChanged();
    }

    // Returns the list size when no item has the given filter type.
    public int positionOf(GPUImageFilterTools.FilterType type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/util/GPUImageFilterTools$FilterType;)I", new Object[]{this, type})).intValue();
        }
        // Counts items up to the first match. For three items where only the second has the
        // requested type, it returns 1; for a type that none of them has, the loop ends and
        // returns 3.
        int i = 0;
        Iterator<FilterItem> it = this.items.iterator();
        while (it.hasNext()) {
            if (it.next().getFilterType().equals(type)) {
                return i;
            }
            i++;
        }
        return i;
    }

    public FilterItem getItem(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FilterItem) ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/pissarro/album/entities/a;", new Object[]{this, new Integer(i)});
        }
        // List.get throws IndexOutOfBoundsException outside 0 to size minus 1, so callers pass a
        // position checked against getItemCount.
        return this.items.get(i);
    }

    public void setSelectedFilter(GPUImageFilterTools.FilterType filterType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/pissarro/util/GPUImageFilterTools$FilterType;)V", new Object[]{this, filterType});
            return;
        }
        // Only one type is selected at a time. The full refresh removes the border from the
        // previously selected row as well as drawing it on the new one.
        this.selectedFilter = filterType;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/AdapterView$OnItemClickListener;)V", new Object[]{this, onItemClickListener});
            return;
        }
        this.itemClickListener = onItemClickListener;
    }

    public FilterViewHolder newFilterViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FilterViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/android/pissarro/album/adapter/a$a;", new Object[]{this, viewGroup, new Integer(i)});
        }
        // Passing false leaves the row unattached so RecyclerView can add it.
        View inflate = this.inflater.inflate(R.layout.pissarro_bottom_filter_item, viewGroup, false);
        FilterViewHolder holder = new FilterViewHolder(inflate);
        // The listener is attached only after the holder exists, because the holder constructor is
        // what stores the holder as the view tag that the listener reads.
        inflate.setOnClickListener(FilterAdapter.getClickListener(this));
        return holder;
    }

    public void bindFilter(FilterViewHolder filterViewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/adapter/a$a;I)V", new Object[]{this, filterViewHolder, new Integer(i)});
            return;
        }
        FilterItem filterEntity = this.items.get(i);
        FilterViewHolder.getNameView(filterViewHolder).setText(filterEntity.getName());
        FilterViewHolder.getImageView(filterViewHolder).setImageBitmap(filterEntity.getBitmap());
        // Both branches set a color because holders are reused; without the transparent branch, a
        // recycled row would keep the orange border of the item it showed before.
        if (filterEntity.getFilterType().equals(this.selectedFilter)) {
            FilterViewHolder.getImageView(filterViewHolder).setBorderColor(this.context.getResources().getColor(R.color.pissarro_orange));
        } else {
            FilterViewHolder.getImageView(filterViewHolder).setBorderColor(this.context.getResources().getColor(android.R.color.transparent));
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return this.items.size();
    }

    /**
     * No name is handled, so any call throws InstantReloadException with the name and its hash
     * code.
     */
    public static Object ipc$super(FilterAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/album/adapter/a"));
    }

    /**
     * Static, so that it may declare static members. The adapter attaches its shared click
     * listener after creating the holder.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private CircleImageView imageView;
        private TextView nameView;

        public static TextView getNameView(FilterViewHolder holder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TextView) ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/adapter/a$a;)Landroid/widget/TextView;", new Object[]{holder});
            }
            return holder.nameView;
        }

        public static CircleImageView getImageView(FilterViewHolder holder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CircleImageView) ipChange.ipc$dispatch("b.(Lcom/taobao/android/pissarro/album/adapter/a$a;)Lcom/taobao/android/pissarro/view/CircleImageView;", new Object[]{holder});
            }
            return holder.imageView;
        }

        /**
         * Looks up the name and image views once and stores the holder as the row view's tag,
         * which the adapter's shared click listener depends on.
         */
        public FilterViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.filter_name);
            this.imageView = (CircleImageView) view.findViewById(R.id.filter_image);
            view.setTag(this);
        }

        public static Object ipc$super(FilterViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/album/adapter/a$a"));
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(i)});
            return;
        }
        // The cast holds because onCreateViewHolder only returns FilterViewHolder instances.
        bindFilter((FilterViewHolder) viewHolder, i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(i)});
        }
        return newFilterViewHolder(viewGroup, i);
    }
}
