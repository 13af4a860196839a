/*
 * Static helpers that read the cart SDK's component tree. getBundleSiblings lists the other items
 * of the folded group that an item belongs to. getBundleComponents copies the cart items found
 * under a shop's bundle parent. isChecked and isAvailable are true only for a CartItem in the
 * matching state. getBundleSiblings returns null when no siblings can be looked up, while
 * getBundleComponents returns null only when findCartItems does.
 */
package com.alibaba.android.cart.kit.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.ArrayList;
import java.util.List;

public class ComponentUtils {
    public static transient volatile IpChange $ipChange = null;

    public static List<CartItem> getBundleSiblings(CartFrom cartFrom, CartItem cartItem) {
        Component parent;
        List<CartItem> allCartItems;
        if ($ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)Ljava/util/List;", new Object[]{cartFrom, cartItem});
        } else if (!CartEngine.getInstance(cartFrom).isReady() || cartItem == null || (parent = cartItem.getParent()) == null || !(parent instanceof GroupComponent) || !((GroupComponent) parent).isFolded()) {
            return null;
        } else {
            CartEngine cartItemsProvider = CartEngine.getInstance(cartFrom);
            // A null provider, a null list or an empty list also gives null.
            if (cartItemsProvider == null || (allCartItems = cartItemsProvider.getChildItems(((GroupComponent) parent).getComponentId())) == null || allCartItems.size() <= 0) {
                return null;
            }
            // Removes the item from the list that getChildItems returned, with no copy made first.
            // If the item was the only child, the result is an empty list rather than null.
            allCartItems.remove(cartItem);
            return allCartItems;
        }
    }

    public static List<Component> getBundleComponents(CartFrom cartFrom, ShopComponent shopComponent) {
        String parentId;
        if ($ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;)Ljava/util/List;", new Object[]{cartFrom, shopComponent});
        }
        // shopComponent must be non-null, or getParent throws.
        Component parent = shopComponent.getParent();
        // Needs both the BUNDLE tag and the BundleComponent type. Otherwise parentId stays null
        // and is passed to findCartItems as is.
        if (parent != null && ComponentTag.getComponentTagByDesc(parent.getTag()) == ComponentTag.BUNDLE && (parent instanceof BundleComponent)) {
            parentId = ((BundleComponent) parent).getComponentId();
        } else {
            parentId = null;
        }
        List<CartItem> items = CartEngine2.getInstance(cartFrom).findCartItems(parentId);
        if (items == null) {
            return null;
        }
        // Copies the items into a new Component-typed list, so changes to it do not reach the list
        // that findCartItems returned. An empty result comes back as an empty list, not null.
        ArrayList arrayList = new ArrayList(items.size());
        arrayList.addAll(items);
        return arrayList;
    }

    public static boolean isChecked(Component component) {
        CartItem cartItem;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/Component;)Z", new Object[]{component})).booleanValue();
        } else if (!(component instanceof CartItem) || (cartItem = (CartItem) component).getCheckStatus() == null || !cartItem.getCheckStatus().isChecked()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isAvailable(Component component) {
        CartItem cartItem;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/co/Component;)Z", new Object[]{component})).booleanValue();
        } else if (!(component instanceof CartItem) || !(cartItem = (CartItem) component).isValid()) {
            return false;
        } else {
            return true;
        }
    }
}
