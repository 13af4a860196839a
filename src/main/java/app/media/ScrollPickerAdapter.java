/*
 * Feeds a scrolling picker built on RecyclerView. A Builder writes offset, visible count, divider
 * color, binder, decor and select listener into one private adapter, then build() pads the item
 * list with null rows and notifies observers. Row creation inflates the binder's layout, falling
 * back to DefaultItemBinder, and binding hands each list entry, padding included, to that binder.
 * applySelection, declared by PickerConfig, restyles a row through the binder, grows it to the
 * largest size seen so far, tells the listener and sets a click handler on the selected row. The
 * static accessors give the Builder and the anonymous click handler reach to private fields.
 */
package app.media;

import app.core.ItemViewBinder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter types only the item list; the binder field is raw, so entries reach the
 * binder unchecked.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter implements PickerConfig {
    public static transient volatile IpChange $ipChange;
    private ItemDecor decor;
    private OnItemSelectListener selectListener;
    /**
     * Number of null rows build() puts before the real items; getOffset reports the same value.
     */
    private int offset;
    private ItemViewBinder binder;
    private int dividerColor;
    /**
     * Rows shown at once; with the default offset 0, build() appends 3 - 0 - 1 = 2 null rows after
     * the items.
     */
    private int visibleCount = 3;
    /**
     * Largest row height adjustMinSize has seen; it only grows, so no row is later given a smaller
     * minimum.
     */
    private int maxItemHeight = 0;
    private int maxItemWidth = 0;
    private Context context;
    /**
     * Owned by the adapter; Builder.setItems copies entries into it, so the padding build() adds
     * never touches the caller's list.
     */
    private List<T> items;

    /**
     * Has no methods; it is only stored by setDecor and read back by decorOf.
     */
    public interface ItemDecor {
    }

    /**
     * Receives the row view each time applySelection marks a row selected, including repeated
     * selections of the same row.
     */
    public interface OnItemSelectListener {
        void onItemSelected(View view);
    }

    /**
     * These static accessors let the Builder and the anonymous click handler reach private state;
     * each setter returns the value it was given.
     */
    public static int offsetOf(ScrollPickerAdapter scrollPickerAdapter) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return ((Number) ipChange.ipc$dispatch("d.(Ltb/auj;)I", new Object[]{scrollPickerAdapter})).intValue();
        }
        return scrollPickerAdapter.offset;
    }

    public static int setOffset(ScrollPickerAdapter scrollPickerAdapter, int newOffset) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return ((Number) ipChange.ipc$dispatch("a.(Ltb/auj;I)I", new Object[]{scrollPickerAdapter, Integer.valueOf(newOffset)})).intValue();
        }
        scrollPickerAdapter.offset = newOffset;
        return newOffset;
    }

    public static ItemViewBinder setBinder(ScrollPickerAdapter scrollPickerAdapter, ItemViewBinder itemRenderer) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return (ItemViewBinder) ipChange.ipc$dispatch("a.(Ltb/auj;Ltb/aui;)Ltb/aui;", new Object[]{scrollPickerAdapter, itemRenderer});
        }
        scrollPickerAdapter.binder = itemRenderer;
        return itemRenderer;
    }

    public static ItemDecor decorOf(ScrollPickerAdapter scrollPickerAdapter) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return (ItemDecor) ipChange.ipc$dispatch("a.(Ltb/auj;)Ltb/auj$a;", new Object[]{scrollPickerAdapter});
        }
        return scrollPickerAdapter.decor;
    }

    public static ItemDecor setDecor(ScrollPickerAdapter scrollPickerAdapter, ItemDecor itemDecor) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return (ItemDecor) ipChange.ipc$dispatch("a.(Ltb/auj;Ltb/auj$a;)Ltb/auj$a;", new Object[]{scrollPickerAdapter, itemDecor});
        }
        scrollPickerAdapter.decor = itemDecor;
        return itemDecor;
    }

    public static OnItemSelectListener setSelectListener(ScrollPickerAdapter scrollPickerAdapter, OnItemSelectListener onItemSelectListener) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return (OnItemSelectListener) ipChange.ipc$dispatch("a.(Ltb/auj;Ltb/auj$b;)Ltb/auj$b;", new Object[]{scrollPickerAdapter, onItemSelectListener});
        }
        scrollPickerAdapter.selectListener = onItemSelectListener;
        return onItemSelectListener;
    }

    public static int setVisibleCount(ScrollPickerAdapter scrollPickerAdapter, int count) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return ((Number) ipChange.ipc$dispatch("b.(Ltb/auj;I)I", new Object[]{scrollPickerAdapter, Integer.valueOf(count)})).intValue();
        }
        scrollPickerAdapter.visibleCount = count;
        return count;
    }

    public static List itemsOf(ScrollPickerAdapter scrollPickerAdapter) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return (List) ipChange.ipc$dispatch("b.(Ltb/auj;)Ljava/util/List;", new Object[]{scrollPickerAdapter});
        }
        return scrollPickerAdapter.items;
    }

    public static int visibleCountOf(ScrollPickerAdapter scrollPickerAdapter) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return ((Number) ipChange.ipc$dispatch("c.(Ltb/auj;)I", new Object[]{scrollPickerAdapter})).intValue();
        }
        return scrollPickerAdapter.visibleCount;
    }

    public static int setDividerColor(ScrollPickerAdapter scrollPickerAdapter, int color) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return ((Number) ipChange.ipc$dispatch("c.(Ltb/auj;I)I", new Object[]{scrollPickerAdapter, Integer.valueOf(color)})).intValue();
        }
        scrollPickerAdapter.dividerColor = color;
        return color;
    }

    /**
     * Throws InstantReloadException for every input, naming the requested string, its hash code
     * and the class tag; a null string throws NullPointerException at the first hashCode call
     * instead.
     */
    public static Object ipc$super(ScrollPickerAdapter scrollPickerAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/auj"));
    }

    /**
     * Private, so instances come only from Builder; the list starts empty until setItems and build
     * fill it.
     */
    private ScrollPickerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, Integer.valueOf(viewType)});
        }
        // The view type is passed along but not used to choose a layout, so every row uses the
        // binder's single layout.
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, Integer.valueOf(position)});
        } else {
            // The cast holds because every holder this adapter hands out comes from
            // createItemViewHolder.
            bindItem((ItemViewHolder) viewHolder, position);
        }
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ItemViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/auj$d;", new Object[]{this, viewGroup, Integer.valueOf(viewType)});
        }
        // Falls back to DefaultItemBinder, which expects String items. This must run before
        // bindItem or setItemSelected touch the binder.
        if (this.binder == null) {
            this.binder = new DefaultItemBinder();
        }
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(this.binder.getLayoutId(), viewGroup, false));
    }

    public void bindItem(@NonNull ItemViewHolder itemViewHolder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/auj$d;I)V", new Object[]{this, itemViewHolder, Integer.valueOf(position)});
        } else {
            // Position indexes the padded list, so padding rows pass null; with DefaultItemBinder
            // that leaves the text empty and the tag null.
            this.binder.bindItem(ItemViewHolder.getItemView(itemViewHolder), this.items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // The count includes padding: 5 items with offset 1 and visible count 3 give 1 + 5 + 1 = 7
        // rows.
        return this.items.size();
    }

    @Override
    public int getOffset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return this.offset;
    }

    @Override
    public int getVisibleCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        return this.visibleCount;
    }

    @Override
    public int getDividerColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return this.dividerColor;
    }

    @Override
    public void applySelection(View view, boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Z)V", new Object[]{this, view, Boolean.valueOf(selected)});
            return;
        }
        // Styling runs before adjustMinSize, but getHeight and getWidth still report the last
        // layout pass, so a text size change shows up in the recorded maximum only after the row
        // is laid out again.
        this.binder.setItemSelected(view, selected);
        adjustMinSize(view);
        // The listener fires on every call with selected true, so one row can be reported again
        // each time it is reselected.
        if (selected && this.selectListener != null) {
            this.selectListener.onItemSelected(view);
        }
        // Only the selected row keeps a click handler; passing null for unselected rows clears a
        // handler a recycled view may still carry.
        view.setOnClickListener(selected ? new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View clickedView) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, clickedView});
                    return;
                }
                // The anonymous class reads the adapter's decor through the static accessor, so
                // clicks do nothing when no decor was set.
                if (ScrollPickerAdapter.decorOf(ScrollPickerAdapter.this) != null) {
                    ScrollPickerAdapter.decorOf(ScrollPickerAdapter.this);
                }
            }
        } : null);
    }

    private void adjustMinSize(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Example: rows measured 40px then 48px high leave the maximum at 48, so a later 40px row
        // gets a 48px minimum; a row not yet laid out reports 0 and leaves the maximum unchanged.
        int height = view.getHeight();
        if (height > this.maxItemHeight) {
            this.maxItemHeight = height;
        }
        int width = view.getWidth();
        if (width > this.maxItemWidth) {
            this.maxItemWidth = width;
        }
        view.setMinimumHeight(this.maxItemHeight);
        view.setMinimumWidth(this.maxItemWidth);
    }

    /**
     * Keeps its own reference to the row view, read through the static getItemView.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private View itemView;

        public static View getItemView(ItemViewHolder itemViewHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (View) ipChange.ipc$dispatch("a.(Ltb/auj$d;)Landroid/view/View;", new Object[]{itemViewHolder});
            }
            return itemViewHolder.itemView;
        }

        public static Object ipc$super(ItemViewHolder itemViewHolder, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/auj$d"));
        }

        private ItemViewHolder(@NonNull View view) {
            super(view);
            this.itemView = view;
        }
    }

    /**
     * Every setter writes straight into the single adapter made in the constructor, and build()
     * returns that same instance; each build() call adds another round of padding to the same
     * list.
     */
    public static class Builder<T> {
        public static transient volatile IpChange $ipChange;
        private ScrollPickerAdapter adapter;

        public Builder(Context context) {
            this.adapter = new ScrollPickerAdapter(context);
        }

        public Builder<T> setOffset(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(I)Ltb/auj$c;", new Object[]{this, Integer.valueOf(i)});
            }
            ScrollPickerAdapter.setOffset(this.adapter, i);
            return this;
        }

        public Builder<T> setItems(List<T> list) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ltb/auj$c;", new Object[]{this, list});
            }
            // Clearing first makes repeated calls replace the items rather than append; a null
            // list makes addAll throw.
            ScrollPickerAdapter.itemsOf(this.adapter).clear();
            ScrollPickerAdapter.itemsOf(this.adapter).addAll(list);
            return this;
        }

        public Builder<T> setDecor(ItemDecor decor) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/auj$a;)Ltb/auj$c;", new Object[]{this, decor});
            }
            ScrollPickerAdapter.setDecor(this.adapter, decor);
            return this;
        }

        public Builder<T> setVisibleCount(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(I)Ltb/auj$c;", new Object[]{this, Integer.valueOf(i)});
            }
            ScrollPickerAdapter.setVisibleCount(this.adapter, i);
            return this;
        }

        public Builder<T> setBinder(ItemViewBinder renderer) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/aui;)Ltb/auj$c;", new Object[]{this, renderer});
            }
            ScrollPickerAdapter.setBinder(this.adapter, renderer);
            return this;
        }

        /**
         * Color.parseColor turns strings such as "#RRGGBB" into an int and throws
         * IllegalArgumentException for text it cannot parse.
         */
        public Builder<T> setDividerColor(String color) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/auj$c;", new Object[]{this, color});
            }
            ScrollPickerAdapter.setDividerColor(this.adapter, Color.parseColor(color));
            return this;
        }

        public Builder<T> setSelectListener(OnItemSelectListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/auj$b;)Ltb/auj$c;", new Object[]{this, listener});
            }
            ScrollPickerAdapter.setSelectListener(this.adapter, listener);
            return this;
        }

        public ScrollPickerAdapter build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ScrollPickerAdapter) ipChange.ipc$dispatch("a.()Ltb/auj;", new Object[]{this});
            }
            // Padding reads offset and visible count at this moment, so setOffset and
            // setVisibleCount must come before build() to take effect.
            fillPlaceholders(ScrollPickerAdapter.itemsOf(this.adapter));
            this.adapter.notifyDataSetChanged();
            return this.adapter;
        }

        // Pads the list with null entries before and after the real items.
        private void fillPlaceholders(List list) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }
            // Example: offset 1, visible count 3 and items [A, B, C] become [null, A, B, C, null],
            // keeping the first real item in the middle slot.
            int visibleCount = ScrollPickerAdapter.visibleCountOf(this.adapter);
            int offset = ScrollPickerAdapter.offsetOf(this.adapter);
            // Each insert goes at index 0, so the leading nulls stack up ahead of the items; the
            // bound is re-read each pass but does not change inside the loop.
            for (int i = 0; i < ScrollPickerAdapter.offsetOf(this.adapter); i++) {
                list.add(0, null);
            }
            // When offset is visibleCount - 1 or more, the bound is zero or negative and no
            // trailing nulls are added.
            for (int i = 0; i < (visibleCount - offset) - 1; i++) {
                list.add(null);
            }
        }
    }
}
