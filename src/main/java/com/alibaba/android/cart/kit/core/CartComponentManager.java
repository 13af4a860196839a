/*
 * Keeps the cart's component list, pinned components, header and footer, plus a shared edit flag
 * (editState.resolved) that drives every edit-mode change. toggleEdit flips that flag and pushes
 * EDIT_ALL or NON to each edit-aware component. When a new list replaces the old one, restoreState
 * carries saved per-component state and the edit mode over. The class also counts items and syncs
 * item checked flags with the SDK's data before asking the cart to refresh. A shop's edit mode is
 * passed on to the items that follow it in the list.
 */
package com.alibaba.android.cart.kit.core;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.CartBizComponent;
import app.media.CartItemComponent;
import app.media.EditableCartBizComponent;
import app.media.EditableCartItemComponent;
import app.media.EditableComponent;
import app.media.ItemComponent;

public class CartComponentManager {

    public List<Component> components;
    public List<Component> pinnedComponents;
    public EditableComponent header;
    public ItemComponent footer;
    public final LayerState editState = new LayerState();

    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine;

    public CartComponentManager(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine) {
        this.engine = engine;
    }

    /**
     * Saves state from the current list and restores it into the incoming one by matching state
     * keys. Nothing is copied when the current list is null, empty or equal to the incoming list.
     * The incoming list itself is returned.
     */
    public List<Component> restoreState(List<Component> components) {
        if (this.components != null && this.components.size() > 0 && !this.components.equals(components)) {
            Map<String, Bundle> bundles = new HashMap<String, Bundle>();
            for (Component component : this.components) {
                if (component instanceof StateHolder) {
                    StateHolder stateComponent = (StateHolder) component;
                    // With duplicate state keys, a later component's bundle overwrites an earlier
                    // one, so only the last bundle per key survives.
                    bundles.put(stateComponent.getStateKey(), stateComponent.saveState());
                }
            }

            for (Component component : components) {
                if (component instanceof StateHolder) {
                    StateHolder stateComponent = (StateHolder) component;
                    // A new component whose key was absent from the old list receives
                    // restoreState(null), since the map lookup finds nothing.
                    stateComponent.restoreState(bundles.get(stateComponent.getStateKey()));
                }
                // While editing is on, editable components entering the list are set to EDIT_ALL
                // so they match the rest.
                if(component instanceof EditModeAware && editState.resolved && component.isEditable()){
                    ((EditModeAware)component).setEditMode(EditMode.EDIT_ALL);
                }
            }
        }

        return components;
    }

    public EditableComponent applyEditModeToHeader(EditableComponent header) {
        // While editing, the header uses EDIT_ALL but the footer uses only EDIT; both fall back to
        // NON otherwise.
        header.setEditMode(editState.resolved ? EditMode.EDIT_ALL : EditMode.NON);
        return header;
    }

    public ItemComponent applyEditModeToFooter(ItemComponent footer) {
        footer.setEditMode(editState.resolved ? EditMode.EDIT : EditMode.NON);
        return footer;
    }

    public void toggleEdit() {
        // Flips the shared flag first, then applies the resulting mode to the header, pinned
        // components, the list and the footer, in that order. A null header or footer is skipped
        // because instanceof is false for null.
        editState.resolved = !editState.resolved;
        EditMode editMode = editState.resolved ? EditMode.EDIT_ALL : EditMode.NON;
        applyEditMode(header, editMode);
        if(pinnedComponents!=null&&pinnedComponents.size()>0){
            for (Component component:pinnedComponents){
                applyEditMode(component,editMode);
            }
        }
        if (components != null && components.size() > 0) {
            for (Component component : components) {
                applyEditMode(component, editMode);
            }
        }
        applyEditMode(footer, editMode);
    }

    private void applyEditMode(Component component, EditMode editMode) {
        if (component instanceof EditModeAware) {
            ((EditModeAware) component).setEditMode(editMode);
        }
    }

    /**
     * Identity hook that returns the list unchanged; subclasses may override it to add or reorder
     * components.
     */
    public List<Component> wrapComponents(List<Component> components) {
        return components;
    }

    /**
     * Counts only CartItemComponent entries, not shops or other rows, and returns 0 when no list
     * is set.
     */
    public int countCartItems() {
        if (components == null) {
            return 0;
        }
        int size = 0;
        for (Component component : components) {
            if (component instanceof CartItemComponent) {
                ++size;
            }
        }
        return size;
    }

    /**
     * 购物车中待结算商品数
     */
    public int countCheckedItems() {
        if(components == null)
        {
            return 0;
        }
        int counter = 0;
        for(Component c : components)
        {
            if(c  instanceof CartItemComponent)
            {
                CartItemComponent item = (CartItemComponent)c;
                // An item counts when it is checked or marked pending settlement; items without
                // business data are skipped.
                if(item.getBizItem() != null && (item.getBizItem().isChecked() || item.getBizItem().isPendingSettlement()))
                {
                    ++counter;
                }
            }
        }

        return counter;
    }

    public void syncChecked(){
        // Behaviour depends on SDK readiness. Before full readiness, checked items that depend on
        // full sync are unchecked. Afterwards, every item under a checked shop is marked checked.
        boolean  isCompleted = TradeFlags.isFullyReady();
        // Without an engine, nothing is synced and no refresh is requested.
        if(engine == null){
            return;
        }

        if(components!=null&&components.size()>0){
            for (Component component:components) {

                if(!isCompleted){
                    if(!(component instanceof EditableCartItemComponent)){
                        continue;
                    }
                    EditableCartItemComponent cartItemComponent = (EditableCartItemComponent) component;
                    if(cartItemComponent.getBizItem()==null){
                        continue;
                    }

                    CartItem cartItem = cartItemComponent.getBizItem();
                    if(cartItem.isChecked() && cartItem.dependsOnFullSync()){
                        // Writes the raw field map directly; for example, a checked item with
                        // dependsOnFullSync true ends up with checked=false.
                        cartItem.getFields().put("checked",false);
                    }
                }else{
                    if(!(component instanceof CartBizComponent)){
                        continue;
                    }
                    CartBizComponent cartItemComponent = (CartBizComponent) component;
                    if(cartItemComponent.getBizInfo()==null){
                        continue;
                    }
                    ShopComponent shopComponent = cartItemComponent.getBizInfo();
                    if(!shopComponent.isChecked()){
                        continue;
                    }
                    Component  parentComponent = shopComponent.getParent();
                    // Child items are looked up in the SDK engine for this cart's source, using
                    // the id of the shop's parent component.
                    CartEngine bagData = CartEngine.getInstance(engine.getCartFrom());
                    if(bagData==null){
                        continue;
                    }
                    List<CartItem> cartItems = bagData.getChildItems(parentComponent.getComponentId());


                    if(cartItems!=null && cartItems.size() >0){
                        for (CartItem cartItem:cartItems) {
                            if(cartItem!=null){
                                JSONObject json=cartItem.getFields();
                                if(json!=null){
                                    json.put("checked",true);
                                }
                            }
                        }
                    }
                }

            }
        }
        //通知购物车刷新
        CartRefresher.refresh(engine.getCartFrom());
    }

    /**
     * 给店铺下的商品应用店铺编辑状态
     * @param shop
     */
    public void applyEditModeToShop(EditableCartBizComponent shop) {
        // Relies on each shop being followed by its items in the list. withinShop becomes true at
        // the matching shop (ids compared ignoring case) and false at the next shop. Example: with
        // [shopA, item1, shopB, item2] and shop = shopB, only item2 receives the mode.
        if (components != null && components.size() != 0) {
            boolean withinShop = false;
            for (Component component : components) {
                if (withinShop && component instanceof EditableCartItemComponent) {
                    applyEditMode(component, shop.getEditMode());
                } else if (component instanceof EditableCartBizComponent) {
                    withinShop = ((EditableCartBizComponent) component).getBizInfo().getComponentId()
                            .equalsIgnoreCase(shop.getBizInfo().getComponentId());
                }
            }


        }
    }
}
