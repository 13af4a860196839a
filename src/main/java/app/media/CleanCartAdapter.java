/*
 * Drives a RecyclerView of cart groups for the cleanup view from one flat Component list, in which
 * bundle headers are followed by the item rows of their group. Each position's class picks a
 * header holder, an item holder or a hidden placeholder. The adapter is also the callback target
 * of both holder kinds: checking a header checks every item up to the next header, and checking an
 * item recomputes its header's flag. Selection is stored on the components themselves, and
 * getCartItems reads it back. Most methods first read the static $ipChange hook and, when it is
 * set, pass a descriptor string and their arguments to ipc$dispatch instead of running their own
 * body.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;

import java.util.HashMap;
import java.util.List;

/**
 * 删版adapter
 *
 */
public class CleanCartAdapter extends RecyclerView.Adapter implements GroupViewHolder.SelectionProvider, GroupViewHolder.GroupCheckListener, CleanViewHolder.CheckedListener {

    /**
     * While null, the methods that read it run their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These are the view types of getItemViewType and createHolder.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_ITEM = 2;


    /**
     * Holds the caller's list by reference: appendComponents adds to this same list, so the
     * caller's list grows too. A null list counts as zero rows in getItemCount.
     */
    private List<Component> components;
    /**
     * Sent as the Source value with every tracking event.
     */
    private String source;
    /**
     * Used only to find a visible header holder in updateGroupChecked; when it is null, the header
     * is not refreshed there.
     */
    private TRecyclerView recyclerView;


    private CleanCartAdapter() {
    }

    public CleanCartAdapter(String source, List<Component> components, TRecyclerView recyclerView) {
        this.source = source;
        this.components = components;
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change notifications.
     */
    public void setComponents(List<Component> components) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, components});
        } else {
            this.components = components;
            notifyDataSetChanged();
        }
    }

    public Component getComponent(int position) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ComponentListUtil.getComponent(components, position) : (Component) ipChange.ipc$dispatch("a.(I)Lcom/taobao/wireless/trade/mcart/sdk/co/Component;", new Object[]{this, new Integer(position)});
    }

    public List<Component> getComponents() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? components : (List) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
    }

    public void appendComponents(List<Component> appends) {
        int startIndex;
        int positionStart;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no list yet, appends becomes the list and there is no header to refresh.
            if (components == null) {
                components = appends;
                startIndex = -1;
                positionStart = 0;
            } else {
                // Taken before addAll, so it is the header that owned the old last row and may
                // gain rows from appends.
                int bundleIndexBeforeAppend = ComponentListUtil.findBundleIndex(components, components.size() - 1);
                positionStart = components.size();
                if (appends != null) {
                    components.addAll(appends);
                }
                startIndex = bundleIndexBeforeAppend;
            }
            int count = appends == null ? 0 : appends.size();
            if (count > 0) {
                notifyItemRangeInserted(positionStart, count);
            }
            // When it is not -1, that header is rebound, so bind asks isSelected again and its
            // select-all state counts the new rows. Example: 5 rows whose last header is at 2,
            // plus 3 appended, give notifyItemRangeInserted(5, 3) and then notifyItemChanged(2).
            if (startIndex != -1) {
                notifyItemChanged(startIndex);
            }
        } else {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, appends});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? createHolder(parent, viewType) : (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
        } else if (holder instanceof BaseViewHolder) {
            BaseViewHolder vh = (BaseViewHolder) holder;
            // The raw BaseViewHolder lets any component through; it only fits because
            // getItemViewType picked the holder from this same component's class.
            vh.bind(position, components != null ? components.get(position) : null);
            if (holder instanceof CleanViewHolder) {
                // Exposure tracking runs on every bind of an item row, including rebinds caused by
                // notifyItemChanged, so one row may report more than once.
                String cartId = "";
                String groupName = "";
                Component component = getComponent(position);
                if (component != null && (component instanceof ItemComponent2)) {
                    ItemComponent2 itemComponent = (ItemComponent2) component;
                    cartId = itemComponent.getCartId();
                    // The group name is the title of the bundle that findBundle returns for this
                    // position, and stays empty when it returns none.
                    BundleComponent bundle = ComponentListUtil.findBundle(components, position);
                    if (bundle != null) {
                        groupName = bundle.getTitle();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Source", source);
                    params.put("Cartid", cartId);
                    params.put("Groupname", groupName);
                    UtTracker2.trackPageValue("Page_ShoppingCart_Button-CleanupCardExpoProduct", 0L, params);
                }
            }
        }
    }

    /**
     * Reads the selection back from the components through getCheckedItems; nothing is cached
     * here.
     */
    public List<CartItem> getCartItems() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ComponentListUtil.getCheckedItems(components) : (List) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
    }


    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Bundle is tested before item. Any other class, or a null list, maps to TYPE_DEFAULT,
            // which createHolder turns into a hidden placeholder.
            if (components != null && (components.get(position) instanceof BundleComponent)) {
                return TYPE_GROUP;
            }
            return (components == null || !(components.get(position) instanceof ItemComponent2)) ? TYPE_DEFAULT : TYPE_ITEM;
        }
        return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return components != null ? components.size() : 0;
        }
        return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null parent gives a null holder, since inflation needs its context.
            if (parent == null) {
                return null;
            }
            switch (viewType) {
                case TYPE_GROUP:
                    View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_group, parent, false);
                    vh = new GroupViewHolder(groupView);
                    GroupViewHolder groupHolder = (GroupViewHolder) vh;
                    // The adapter serves as both listener and provider, so header taps reach
                    // onGroupChecked and header binds read isSelected.
                    groupHolder.setGroupListener(this);
                    groupHolder.setSelectionProvider(this);
                    break;
                case TYPE_ITEM:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_item, parent, false);
                    vh = new CleanViewHolder(itemView);
                    CleanViewHolder typedHolder = (CleanViewHolder) vh;
                    // Item check changes come back through onChecked.
                    typedHolder.setListener(this);
                    break;
                default:
                    // An unsupported component takes up a position without
                    // being shown.
                    View v = new View(parent.getContext());
                    v.setVisibility(View.GONE);
                    vh = new EmptyViewHolder(v);
                    break;
            }
            return vh;
        }
        return (BaseViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/dvs;", new Object[]{this, parent, new Integer(viewType)});
    }


    /**
     * Header checkbox callback; positions that are not bundles are ignored. The bundle's flag is
     * set first, then a select-all or cancel-all event naming the group is sent, and then every
     * item row up to the next header is set to match.
     */
    @Override
    public void onGroupChecked(int position, View checkBox, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (ComponentListUtil.isBundleAt(components, position)) {
                String groupName = "";
                BundleComponent bundle = (BundleComponent) ComponentListUtil.getComponent(components, position);
                bundle.setSelected(isChecked);
                // The tag holds the title that GroupViewHolder.bindGroup stored, so the tracked
                // group name matches the header text.
                Object tag = checkBox.getTag();
                if (tag != null) {
                    groupName = String.valueOf(tag);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("Source", source);
                params.put("Groupname", groupName);
                if (isChecked) {
                    UtTracker2.trackControl("Page_ShoppingCart_Button-CleanupCardSelectAll", params);
                    setItemsChecked(position + 1, true);
                    return;
                }
                UtTracker2.trackControl("Page_ShoppingCart_Button-CleanupCardCancelAll", params);
                setItemsChecked(position + 1, false);
            }
        } else {
            ipChange.ipc$dispatch("a.(ILandroid/view/View;Z)V", new Object[]{this, new Integer(position), checkBox, new Boolean(isChecked)});
        }
    }

    /**
     * Walks forward from start, setting and redrawing each item row, and stops at the first
     * BundleComponent or at the end of the list; rows of other classes are skipped without
     * stopping. Example: [B0, I1, I2, X3, I4, B5, I6] with start 1 sets I1, I2 and I4, then stops
     * at B5.
     */
    private void setItemsChecked(int start, boolean checked) {
        Component component;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int size = components.size();
            for (int i = start; i < size && !((component = components.get(i)) instanceof BundleComponent); i++) {
                if (component instanceof ItemComponent2) {
                    ((ItemComponent2) component).setChecked(checked);
                    notifyItemChanged(i);
                }
            }
            return;
        }
        ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(start), new Boolean(checked)});
    }

    /**
     * Item checkbox callback: it updates the item, tracks the event with its group name, then sets
     * the flag of the header that owns the item.
     */
    @Override
    public void onChecked(int position, View checkView, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ItemComponent2 item;
            String event;
            int bundleIndex = -1;
            if (ComponentListUtil.isItemAt(components, position)) {
                item = (ItemComponent2) ComponentListUtil.getComponent(components, position);
                item.setChecked(isChecked);
                // findBundleIndex from position - 1 gives the header index used for both the group
                // name and the header update. It stays -1 when the row is not an item.
                bundleIndex = ComponentListUtil.findBundleIndex(components, position - 1);
                String groupName = "";
                // A negative index leaves the group name empty.
                if (bundleIndex >= 0 && components != null) {
                    groupName = ((BundleComponent) components.get(bundleIndex)).getTitle();
                }
                if (!isChecked) {
                    event = "Page_ShoppingCart_Button-CleanupCardCancelProduct";
                } else {
                    event = "Page_ShoppingCart_Button-CleanupCardSelectProduct";
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("Source", source);
                params.put("Groupname", groupName);
                UtTracker2.trackControl(event, params);
            }
            // Unchecking a row always clears the header flag, without scanning the other rows.
            if (!isChecked) {
                updateGroupChecked(bundleIndex, false);
                return;
            } else if (ComponentListUtil.isItemAt(components, position)) {
                // The header is marked selected only when both isRangeChecked calls, one starting
                // at position - 1 and one at position + 1, return true; a position that is not an
                // item changes nothing.
                if (!ComponentListUtil.isRangeChecked(components, position - 1, true)) {
                    updateGroupChecked(bundleIndex, false);
                    return;
                } else if (!ComponentListUtil.isRangeChecked(components, position + 1, false)) {
                    updateGroupChecked(bundleIndex, false);
                    return;
                } else {
                    updateGroupChecked(bundleIndex, true);
                    return;
                }
            } else {
                return;
            }
        }
        ipChange.ipc$dispatch("b.(ILandroid/view/View;Z)V", new Object[]{this, new Integer(position), checkView, new Boolean(isChecked)});
    }

    /**
     * Sets the bundle's flag and, if its header holder is found, rebinds that holder in place with
     * shouldFetch false, so the checkbox shows this flag instead of recomputing it through
     * isSelected. Nothing happens unless isBundleAt accepts the index.
     */
    private void updateGroupChecked(int bundleIndex, boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (ComponentListUtil.isBundleAt(components, bundleIndex)) {
                ((BundleComponent) components.get(bundleIndex)).setSelected(checked);
                // findViewHolderForLayoutPosition returns null for a header that is not laid out,
                // so only visible headers are refreshed here.
                RecyclerView.ViewHolder holder = this.recyclerView == null ? null : this.recyclerView.findViewHolderForLayoutPosition(bundleIndex);
                if (holder != null && (holder instanceof GroupViewHolder)) {
                    ((GroupViewHolder) holder).bindGroup(bundleIndex, (BundleComponent) components.get(bundleIndex), false);
                }
            }
        } else {
            ipChange.ipc$dispatch("b.(IZ)V", new Object[]{this, new Integer(bundleIndex), new Boolean(checked)});
        }
    }


    /**
     * For a bundle position the answer is isRangeChecked from the next row onward; any other
     * position reports true.
     */
    @Override
    public boolean isSelected(int groupPosition) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ComponentListUtil.isBundleAt(components, groupPosition) ? ComponentListUtil.isRangeChecked(components, groupPosition + 1, false) : true : ((Boolean) ipChange.ipc$dispatch("b.(I)Z", new Object[]{this, new Integer(groupPosition)})).booleanValue();
    }

    /**
     * Always throws InstantReloadException naming the method and its hash code; a null methodName
     * throws NullPointerException first.
     */
    public static Object ipc$super(CleanCartAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dvq"));
    }
}
