/*
 * Rebuilds a cart component list so that each item component is either replaced by a wrapper
 * chosen from the item's state or dropped, while other components pass through unchanged. It
 * reverses the caller's list in place, and one pass builds a wrapper per item keyed by object
 * identity. A second pass copies the reversed list, swapping in those wrappers, so the output runs
 * in reverse order and the input stays reversed.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.ComponentProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class CartItemProcessor implements ComponentProcessor {
    public static transient volatile IpChange $ipChange;

    public CartItemProcessor() {
    }

    @Override
    public List<Component> a(List<Component> originalComponents, CartFrom cartFrom) {
        // Hot-patch hook: a loaded patch takes over the whole call
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/util/List;",
                    new Object[]{this, originalComponents, cartFrom});
        }

        BaseItemComponent filterComponent = null;
        // Identity keys give each item object its own wrapper even when two distinct components
        // compare equal.
        Map<Component, BaseItemComponent> itemComponents = new IdentityHashMap<Component, BaseItemComponent>();
        Collections.reverse(originalComponents);

        for (Component component : originalComponents) {
            switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                case ITEM: {
                    CartItem cartItem = (CartItem) component;
                    // Reset for each item so that a wrapper from the previous item is never stored
                    // for this one when no branch below assigns it.
                    filterComponent = null;

                    // Checks run in priority order: hidden first, then needing attention, then
                    // selectable or invalid, with anything else made editable.
                    if (CartComponentHelper.isHidden(cartItem)) {
                        filterComponent = new TertiaryItemComponent(cartFrom);

                    } else if (CartComponentHelper.needsAttention(cartItem)) {
                        filterComponent = new EditableItemComponent(cartFrom);

                    } else if (CartComponentHelper.isSelectable(cartItem) || CartComponentHelper.isInvalid(cartItem)) {
                        // A selectable or invalid item whose sub-items are null gets no wrapper
                        // and is therefore left out of the output.
                        if (cartItem.getSubItems() != null) {
                            filterComponent = new SecondaryItemComponent(cartFrom);
                        }

                    } else {
                        filterComponent = new EditableItemComponent(cartFrom);
                    }

                    if (filterComponent != null) {
                        filterComponent.setBiz((CartItem) component);
                        itemComponents.put(component, filterComponent);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        List<Component> filteredComponents = new ArrayList<Component>(originalComponents.size());

        for (Component component : originalComponents) {
            switch (ComponentTag.getComponentTagByDesc(component.getTag())) {
                case ITEM: {
                    filterComponent = itemComponents.get(component);
                    // Example: reversed [B hidden item, H header, A selectable item with null
                    // sub-items] yields [tertiary wrapper of B, H], since A has no map entry.
                    if (filterComponent != null) {
                        filteredComponents.add(filterComponent);
                    }
                    break;
                }
                default:
                    filteredComponents.add(component);
            }
        }

        return filteredComponents;
    }

}
