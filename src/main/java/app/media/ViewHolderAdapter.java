/*
 * RecyclerView adapter that keeps a growing list of items and hands each row's view and binding to
 * an ItemBinder built by the factory. onCreateViewHolder asks the factory for a binder, which must
 * itself be a View, and wraps it in ItemViewHolder. onBindViewHolder then passes the position and
 * item to that holder's binder. Items change only through addItems, which notifies RecyclerView of
 * the inserted range. Each method first defers to the static $ipChange hook when it is set.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderAdapter<T> extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    private ItemBinderFactory binderFactory;

    /**
     * The positions passed to binders index into this list.
     */
    private List<T> items = new ArrayList<>();

    public ViewHolderAdapter(ItemBinderFactory<T> binderFactory) {
        this.binderFactory = binderFactory;
    }

    public void addItems(List<T> items) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
        } else {
            // The old size marks where the new range starts: with 10 items and 5 added,
            // notifyItemRangeInserted(10, 5) is sent.
            int oldCount = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(oldCount, items.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        // Each view holder gets its own binder, built with the parent's Context.
        return new ItemViewHolder(binderFactory.createBinder(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.binder.bindData(position, items.get(position));
        }
    }

    public T getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        }
        // A position at or past the end returns null instead of throwing; a negative position
        // still reaches items.get and throws.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return items.size();
    }

    /**
     * Always throws InstantReloadException, reporting the requested name and its hash code.
     */
    public static Object ipc$super(ViewHolderAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fjw"));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * The binder is also the row's view.
         */
        public ItemBinder binder;

        public ItemViewHolder(ItemBinder binder) {
            // The binder is cast to View to become the holder's itemView, so a binder that is not
            // a View fails here with ClassCastException.
            super((View) binder);
            this.binder = binder;
        }

        /**
         * Always throws InstantReloadException, like the outer adapter's version.
         */
        public static Object ipc$super(ItemViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "tb/fjw$a"));
        }
    }
}
