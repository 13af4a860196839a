/*
 * Looks up related cart items through the per-source accessors and engines chosen by a CartFrom:
 * the other items in a caller's group, the selectable items of a shop's bundle, and whether a
 * component is a checked or active CartItem. The static queries share no state and can be called
 * in any order. getSiblingItems answers null instead of an empty list. getBundleItems answers null
 * only when the engine finds no list.
 */
package com.alibaba.android.cart.kit.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartDataAccessor;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.engine.ComponentEngine;

import java.util.ArrayList;
import java.util.List;

public class CartComponentHelper {
    /**
     * 获取同一个Group中除caller以外的宝贝
     *
     * @return 没有其他宝贝时返回null
     */

    public static List<CartItem> getSiblingItems(CartFrom cartFrom, CartItem caller) {
        List<CartItem> items = null;

        // Any failed precondition gives the same null: no cart structure loaded, no caller, or a
        // caller whose parent is not a valid GroupComponent. Callers therefore can't tell "not in
        // a group" apart from "no siblings".
        if (CartDataAccessor.getInstance(cartFrom).getCartStructure() == null
                || caller == null
                || !(caller.getParent() instanceof GroupComponent)
                || !((GroupComponent) caller.getParent()).isValid()) {
            return null;
        }

        GroupComponent groupComponent = (GroupComponent) caller.getParent();

        ComponentEngine componentEngine = CartDataAccessor.getInstance(cartFrom).getComponentEngine();

        if (componentEngine == null) {
            return null;
        }

        // Items come from the component engine by group id, not from the parent's children. If the
        // caller is not in that list, the remove below changes nothing and the whole group is
        // returned.
        items = componentEngine.getGroupItems(groupComponent.getGroupId());

        if (items != null && items.size() > 0) {
            // This removes the caller from a copy of the list returned by getGroupItems. If the caller
            // was the only item, the result is null.
            items = new ArrayList<>(items);
            items.remove(caller);
            if (items.isEmpty()) {
                items = null;
            }
        } else {
            items = null;
        }

        return items;
    }

    // 获取捆绑搭售组件中可选宝贝
    public static List<Component> getBundleItems(CartFrom from, ShopComponent shopComponent) {
        List<Component> selectableComponents = null;
        List<CartItem> mItemList;

        // shopComponent must not be null, since its parent is read without a check.
        Component parentComponent = shopComponent.getParent();

        String bundleId = null;
        // The bundle id is set only when the parent is tagged BUNDLE and really is a
        // BundleComponent. Otherwise null is still passed to findCartItems.
        if (parentComponent != null
                && ComponentTag.getComponentTagByDesc(parentComponent.getTag()) == ComponentTag.BUNDLE && parentComponent instanceof BundleComponent) {
            bundleId = ((BundleComponent) parentComponent).getBundleId();
        }

        mItemList = CartEngine2.getInstance(from).findCartItems(bundleId);
        if (null == mItemList) {
            return null;
        }
        // The copy is needed because a List<CartItem> can't be returned as a List<Component>. An
        // empty engine result gives an empty list, not null.
        selectableComponents = new ArrayList<>(mItemList.size());
        selectableComponents.addAll(mItemList);

        return selectableComponents;
    }

    public static boolean isItemChecked(Component component) {
        if (component instanceof CartItem) {
            // A missing check status counts as unchecked.
            return (((CartItem) component).getCheckStatus() != null && ((CartItem) component).getCheckStatus().isChecked());
        }
        return false;
    }

    public static boolean isItemActive(Component component) {
        // Anything that is not a CartItem, null included, is reported as inactive.
        return component instanceof CartItem && ((CartItem) component).isActive();
    }

}
