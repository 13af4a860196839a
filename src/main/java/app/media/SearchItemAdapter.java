/*
 * Backs a RecyclerView with a list of BaseSearchItem rows, each drawn by a SearchItemRenderer
 * subclass picked by the item's type code. registerHolders maps type codes to renderer classes.
 * onCreateViewHolder builds a renderer by reflection, inflates its layout and wraps both in a
 * SearchItemViewHolder, and onBindViewHolder hands that holder the item at the position.
 * updateItems replaces or appends rows and sends the matching change notifications. Renderers get
 * the listener that is set when they are created, so setListener has to come before rows are
 * created to reach them.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.tao.util.NetWorkUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * Maps type codes to renderer classes; registerHolders fills it once, from the constructor. A
     * type missing from this map gets no holder.
     */
    private HashMap<Integer, Class<? extends SearchItemRenderer>> holderTypes;
    private ItemListener listener;
    /**
     * Rows in display order. updateItems changes this list in place, and getItems returns this
     * same list.
     */
    private List<BaseSearchItem> items = new ArrayList();

    public static abstract class ItemListener {
        public static transient volatile IpChange $ipChange;

        public abstract void onItemAction(int action, Object data);

        /**
         * Calls onItemAction with the same arguments, so subclasses only implement onItemAction.
         */
        public void dispatchAction(int action, Object param) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                onItemAction(action, param);
            } else {
                ipChange.ipc$dispatch("b.(ILjava/lang/Object;)V", new Object[]{this, Integer.valueOf(action), param});
            }
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bindHolder((SearchItemViewHolder) holder, position);
        } else {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, Integer.valueOf(position)});
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return createHolder(parent, viewType);
        }
        return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, Integer.valueOf(viewType)});
    }

    public void setListener(ItemListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = listener;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/csd$a;)V", new Object[]{this, listener});
        }
    }

    /**
     * Calling registerHolders here means the type map exists before the first onCreateViewHolder.
     */
    public SearchItemAdapter(Context context) {
        this.context = context;
        registerHolders();
    }

    private void registerHolders() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.holderTypes = new HashMap<>();
            this.holderTypes.put(100, TitleHolder.class);
            this.holderTypes.put(101, CreateItemHolder.class);
            this.holderTypes.put(103, ItemHolder.class);
            this.holderTypes.put(105, AttachFromHolder.class);
            this.holderTypes.put(106, FooterHolder.class);
            this.holderTypes.put(108, EmptyTopicHolder.class);
            this.holderTypes.put(107, TopicHolder.class);
            this.holderTypes.put(110, EmptyAlbumHolder.class);
            // createHolder uses each class's no-argument constructor, so every class registered
            // here needs one.
            this.holderTypes.put(109, AlbumHolder.class);
            this.holderTypes.put(111, CreateAlbumHolder.class);
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    public SearchItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // An unregistered viewType makes this method return null.
        Class<? extends SearchItemRenderer> renderer = this.holderTypes.get(Integer.valueOf(viewType));
        if (renderer == null) {
            return null;
        }
        try {
            Constructor<? extends SearchItemRenderer> constructor = renderer.getDeclaredConstructor(new Class[0]);
            // Lets a private or package-private no-argument constructor be called.
            constructor.setAccessible(true);
            SearchItemRenderer itemRenderer = constructor.newInstance(new Object[0]);
            itemRenderer.setListener(this.listener);
            // Inflated without a parent, so layout_ attributes on the layout's root view are not
            // applied here.
            View view = LayoutInflater.from(this.context).inflate(itemRenderer.getLayoutId(), (ViewGroup) null);
            itemRenderer.initView(view);
            return new SearchItemViewHolder(view, itemRenderer);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void bindHolder(SearchItemViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BaseSearchItem> list = this.items;
            // Nothing is bound while the list is empty; otherwise position must lie inside the
            // list.
            if (list != null && list.size() > 0) {
                holder.bind(this.items.get(position), position);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/csc;I)V", new Object[]{this, holder, Integer.valueOf(position)});
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BaseSearchItem> list = this.items;
            if (list == null) {
                return 0;
            }
            return list.size();
        }
        return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BaseSearchItem> list = this.items;
            if (list == null) {
                // A null list gives type 0, which has no entry in holderTypes.
                return 0;
            }
            return list.get(position).type;
        }
        return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, Integer.valueOf(position)})).intValue();
    }

    /**
     * Appends newItems after dropping any trailing 106 item. With clean, the list is first emptied
     * and scrolled to the top.
     */
    public void updateItems(RecyclerView listView, List<BaseSearchItem> newItems, boolean clean) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // length counts a trailing 106 row if there is one; originSize below leaves it out.
            int length = this.items.size();
            // drop a trailing footer item before appending
            if (length > 0 && this.items.get(length - 1).type == 106) {
                this.items.remove(length - 1);
            }
            int originSize = this.items.size();
            if (clean) {
                this.items.clear();
                // With clean, a change is signalled when anything was removed. On a list that was
                // already empty, it is signalled only when the network is unavailable.
                if (this.items.size() != 0 || originSize != 0) {
                    notifyDataSetChanged();
                } else {
                    if (!NetWorkUtils.isNetworkAvailable(this.context)) {
                        notifyDataSetChanged();
                    }
                }
                listView.scrollToPosition(0);
            }
            // addAll copies the elements into this list, so later changes to the caller's list do
            // not show here.
            this.items.addAll(newItems);
            if (clean) {
                // A second signal covers the new rows. For example, an empty list given no new
                // items gets no signal here.
                if (newItems.size() != 0 || originSize != 0) {
                    notifyDataSetChanged();
                }
            } else {
                // Both ranges start at the slot the removed 106 item held. Example: 10 items plus a
                // 106 item, then appending 5, gives 1 removed and 5 inserted from 10.
                notifyItemRangeRemoved(originSize, length - originSize);
                notifyItemRangeInserted(originSize, newItems.size());
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;Ljava/util/List;Z)V", new Object[]{this, listView, newItems, Boolean.valueOf(clean)});
        }
    }

    public List<BaseSearchItem> getItems() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.items;
        }
        return (List) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code; it never
     * dispatches to RecyclerView.Adapter.
     */
    public static Object ipc$super(SearchItemAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/csd"));
    }
}
