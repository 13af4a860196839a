/*
 * Backs the cart-cleaning grid with a flat component list in which each bundle header is followed
 * by its items until the next bundle. View types come from the component class, and holders are
 * created per type. The adapter itself listens for group and item checkbox toggles. Those toggles
 * write the checked flag onto the components and cascade from a group to its items, or from items
 * back to the group. They also send analytics hits tagged with the source and group name, and
 * binding an item sends an exposure hit. Selected cart items are collected from the same list.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;

import java.util.HashMap;
import java.util.List;

/**
 * 清理购物车的RecyclerView适配器
 *
 */
public class CleanCartAdapter extends RecyclerView.Adapter
        implements GroupViewHolder.SelectionChecker,
        GroupViewHolder.GroupCheckListener, ItemViewHolder.ItemCheckListener {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_ITEM = 2;

    /**
     * Shared with the caller: it is stored as given, and appendComponents adds to it in place.
     */
    private List<Component> components;
    private String source;
    /**
     * Used only to find the on-screen group holder when a group flag changes, and it may be null.
     */
    private TRecyclerView recyclerView;

    private CleanCartAdapter() {

    }

    public CleanCartAdapter(String source, List<Component> components, TRecyclerView recyclerView) {
        this.source = source;
        this.components = components;
        this.recyclerView = recyclerView;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
        this.notifyDataSetChanged();
    }

    /**
     * Goes through ComponentListUtils.getComponentAt rather than indexing the list directly,
     * unlike getItemViewType and onBindViewHolder.
     */
    public Component getItem(int position) {
        return ComponentListUtils.getComponentAt(components, position);
    }

    public List<Component> getComponents() {
        return components;
    }

    public void appendComponents(List<Component> addItems) {
        // Example: with 10 components and 4 added, the insert covers positions 10 to 13, and the
        // bundle found from position 9 is rebound so its header can reflect the new items.
        int positionStart = 0;
        int itemCount = 0;
        int bundleIndex = -1;
        if (components == null) {
            // When there was no list, the added list becomes the list itself, inserts start at 0
            // and no bundle is refreshed.
            components = addItems;
        } else {
            int currIndex = components.size() - 1;
            bundleIndex = ComponentListUtils.findBundleIndex(components, currIndex);

            positionStart = components.size();
            if (addItems != null) {
                components.addAll(addItems);
            }
        }

        itemCount = addItems == null ? 0 : addItems.size();
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        // 刷新原列表中最后一个Bundle
        if (bundleIndex != -1) {
            notifyItemChanged(bundleIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCartViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds first, then for item rows sends one exposure hit per bind, so a row that scrolls
        // back into view sends it again.
        if (holder instanceof CartViewHolder) {
            ((CartViewHolder) holder).bind(position, components != null ? components.get(position) : null);

            if (holder instanceof ItemViewHolder) {
                Component component = getItem(position);
                if (component == null || !(component instanceof ItemComponent)) {
                    return;
                }

                String currCardId = ((ItemComponent) component).getCartId();

                // 找到上一个Bundle
                BundleComponent bundleComponent = ComponentListUtils.findBundle(components, position);
                // An item with no bundle above it reports an empty group name.
                String groupName = bundleComponent != null ? bundleComponent.getTitle() : "";

                HashMap<String, String> args = new HashMap<>();
                args.put("Source", this.source);
                args.put("Cartid", currCardId);
                args.put("Groupname", groupName);

                AnalyticsTracker.sendPageHit("Page_ShoppingCart_Button-CleanupCardExpoProduct",
                        0L, args);
            }
        }
    }

    public List<CartItem> getSelectedItems() {
        return ComponentListUtils.getCheckedItems(components);
    }

    @Override
    public int getItemViewType(int position) {
        // With no list every position is TYPE_DEFAULT; components that are neither bundle nor item
        // also fall to the default and get the hidden empty holder.
        int viewType = TYPE_DEFAULT;
        if (components != null) {
            Component component = components.get(position);
            if (component instanceof BundleComponent) {
                viewType = TYPE_GROUP;
            } else if (component instanceof ItemComponent) {
                viewType = TYPE_ITEM;
            }
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (components != null) {
            size = components.size();
        }
        return size;
    }

    public CartViewHolder createCartViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        CartViewHolder holder;
        switch (viewType) {
            case TYPE_GROUP:
                View vTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_group, parent, false);
                // Group holders get the adapter as both listener and SelectionChecker, so their
                // checkbox state at bind time is computed from the items below them.
                holder = new GroupViewHolder(vTitle);
                ((GroupViewHolder) holder).setGroupCheckListener(this);
                ((GroupViewHolder) holder).setSelectionChecker(this);

                break;
            case TYPE_ITEM:
                View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_item, parent, false);
                holder = new ItemViewHolder(vItem);
                ((ItemViewHolder) holder).setListener(this);
                break;
            case TYPE_DEFAULT:
            default:
                // Unknown types get a new GONE view, so they take no visible space.
                View vEmpty = new View(parent.getContext());
                vEmpty.setVisibility(View.GONE);

                holder = new EmptyViewHolder(vEmpty);
                break;
        }

        return holder;
    }

    @Override
    public void onGroupCheckChanged(int groupIndex, View v, boolean isChecked) {
        if (ComponentListUtils.isBundleAt(components, groupIndex)) {
            BundleComponent group = (BundleComponent) ComponentListUtils.getComponentAt(components, groupIndex);
            group.setChecked(isChecked);

            Object tag = v.getTag();
            // The group name is the title that the group holder stored as the checkbox tag.
            String groupName = tag != null ? String.valueOf(tag) : "";
            HashMap<String, String> args = new HashMap<>();
            args.put("Source", this.source);
            args.put("Groupname", groupName);

            if (isChecked) {
                AnalyticsTracker.sendControlHit("Page_ShoppingCart_Button-CleanupCardSelectAll", args);
                // 操作Bundle中的所有Item项
                this.selectItemsFrom(groupIndex + 1, true);
            } else {
                AnalyticsTracker.sendControlHit("Page_ShoppingCart_Button-CleanupCardCancelAll", args);
                this.selectItemsFrom(groupIndex + 1, false);
            }
        }
    }

    /**
     * Sets the flag on each item from position up to the next bundle or the list end, refreshing
     * each changed row. Example: a bundle at 4 is followed by items at 5 to 7 and another bundle
     * at 8; checking the group updates 5, 6 and 7.
     */
    private void selectItemsFrom(int position, boolean isSelected) {
        int i = position;
        final int size = components.size();
        for (; i < size; ++i) {
            Component component = components.get(i);
            if (component instanceof BundleComponent) {
                break;
            }

            if (component instanceof ItemComponent) {
                ((ItemComponent) component).setChecked(isSelected);
                this.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onItemCheckChanged(int position, View view, boolean isChecked) {
        int groupIndex = -1;
        if (ComponentListUtils.isItemAt(components, position)) {
            ItemComponent itemComponent = (ItemComponent) ComponentListUtils.getComponentAt(components, position);
            itemComponent.setChecked(isChecked);

            // Looks up the group header starting from the row above this item.
            groupIndex = ComponentListUtils.findBundleIndex(components, position - 1);
            String bundleTitle = "";
            if (groupIndex >= 0 && components != null) {
                BundleComponent bundleComponent = (BundleComponent) components.get(groupIndex);
                bundleTitle = bundleComponent.getTitle();
            }

            String oper_tag = "";
            if (!isChecked) {
                oper_tag = "Page_ShoppingCart_Button-CleanupCardCancelProduct";
            } else {
                oper_tag = "Page_ShoppingCart_Button-CleanupCardSelectProduct";
            }
            HashMap<String, String> args = new HashMap<>();
            args.put("Source", this.source);
            args.put("Groupname", bundleTitle);
            AnalyticsTracker.sendControlHit(oper_tag, args);
        }

        // Unchecking an item clears the group flag. Checking one sets it only if both
        // areItemsChecked calls, from position - 1 and from position + 1, return true.
        if (!isChecked) {
            this.setGroupSelected(groupIndex, isChecked);
        } else {
            if (ComponentListUtils.isItemAt(components, position)) {
                // 检查同组中前后的项目是否都已勾选
                boolean checked = ComponentListUtils.areItemsChecked(components, position - 1, true);
                if (!checked) {
                    this.setGroupSelected(groupIndex, false);
                } else {
                    checked = ComponentListUtils.areItemsChecked(components, position + 1, false);
                    if (!checked) {
                        this.setGroupSelected(groupIndex, false);
                    } else {
                        this.setGroupSelected(groupIndex, true);
                    }
                }
            }
        }
    }

    /**
     * Updates the header's flag and rebinds its visible holder with isPrefetch false, so the box
     * shows the stored flag instead of recomputing it. An off-screen header picks up the state on
     * its next bind through isSelectedAt.
     */
    private void setGroupSelected(int groupIndex, boolean isChecked) {
        if (ComponentListUtils.isBundleAt(this.components, groupIndex)) {
            ((BundleComponent) this.components.get(groupIndex)).setChecked(isChecked);

            if (recyclerView != null) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(groupIndex);
                if (holder != null && holder instanceof GroupViewHolder) {
                    ((GroupViewHolder) holder).bindGroup(groupIndex, (BundleComponent) components.get(groupIndex), false);
                }
            }
        }
    }

    @Override
    public boolean isSelectedAt(int position) {
        // Non-bundle positions report true; for a bundle, the result is areItemsChecked starting
        // from the first row after it.
        boolean isAllChecked = true;

        if (ComponentListUtils.isBundleAt(components, position)) {
            isAllChecked = ComponentListUtils.areItemsChecked(components, position + 1, false);
        }

        return isAllChecked;
    }
}
