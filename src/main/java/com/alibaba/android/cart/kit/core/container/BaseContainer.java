/*
 * Abstract base for a render container that serves rows both ListView-style (getView) and
 * RecyclerView-style (createViewHolder and bindViewHolder). It holds the cart engine, a
 * view-type-to-class map and a type registry for subclasses to use. The RecyclerView and window
 * lifecycle callbacks do nothing here, so subclasses override them and call super first. release()
 * drops the engine, registry, type map and item list, after which hasViewType reports false. Each
 * non-abstract method except the constructor first checks the static $ipChange hook and, when it
 * is set, hands the call to it instead of running its own body.
 */
package com.alibaba.android.cart.kit.core.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.ComponentTypeRegistry;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.CartRecyclerViewHolder;

/**
 * Description: 容器基类, 负责渲染及数据存储
 *
 */
public abstract class BaseContainer {
    /**
     * Static hook checked at the top of each method; volatile so a value set on another thread is
     * seen by callers, and while it is null every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Assigned through setEngine and cleared by release; subclasses read it directly, as
     * CartMainContainer does to refresh the engine's adapter.
     */
    public AbsCartEngine<?, ? extends CartComponent<?>> engine;


    /**
     * Maps a view type to a class; hasViewType treats a type as present only when its entry is
     * non-null, and release sets the map itself to null.
     */
    public Map<Integer, Class> viewTypeMap = new HashMap<>();

    public ComponentTypeRegistry viewHolderIndexer;

    /**
     * 容器的唯一标识
     */
    private String key;

    private List<Object> items;

    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean enabled = true;

    public BaseContainer() {

    }

    public boolean isEnabled() {

        // The volatile field is read once into a local so the test and the dispatch use the same
        // object; instanceof is false for null, so no separate null test is needed.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return enabled;
    }

    public void setKey(String key) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }

        this.key = key;
    }

    public void setEngine(AbsCartEngine<?, ? extends CartComponent<?>> engine) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/a;)V", new Object[]{this, engine});
            return;
        }

        this.engine = engine;
    }


    /**
     * Drops every shared reference so the container no longer pins the engine or its data;
     * hasViewType copes with the null map afterwards.
     */
    public void release() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        engine = null;
        viewHolderIndexer = null;
        viewTypeMap = null;
        items = null;

    }

    public boolean hasViewType(int viewType) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(viewType)})).booleanValue();
        }

        // The int key is autoboxed to match the Integer keys; for example, after release the map
        // is null and any type gives false.
        return viewTypeMap != null && viewTypeMap.get(viewType) != null;

    }

    /**
     * The abstract row methods take a position plus a relative value; CartMainContainer ignores
     * relative and passes only position to its adapter.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent, int relative);

    public abstract Object getItem(int position, int relative);

    public abstract int getItemCount();

    public abstract CartRecyclerViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(CartRecyclerViewHolder holder, int position, int relative);

    public abstract long getItemId(int position, int relative);

    public abstract int getItemViewType(int position, int relative);

    /**
     * Returns Object so a subclass can hand back either a ListView or a RecyclerView adapter.
     */
    public abstract Object getAdapter();


    /**
     * Called when its attached to RecyclerView.
     *
     * @param recyclerView the attached RecyclerView
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // Beyond the hook check the base body does nothing; overriding subclasses call super first
        // and then forward to their own adapter.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
    }

    /**
     * Called when its detached from RecyclerView.
     *
     * @param recyclerView the detached RecyclerView
     */

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
    }

    /**
     * Called when a CartViewHolder created by its child CartContainer is attached to a window
     *
     * @param holder the CartViewHolder who attached to Window.
     */
    public void onViewAttachedToWindow(CartRecyclerViewHolder holder) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/aga;)V", new Object[]{this, holder});
            return;
        }
    }

    /**
     * Called when a CartViewHolder created by its child CartContainer is detached from a window
     *
     * @param holder the CartViewHolder who detached from Window.
     */
    public void onViewDetachedFromWindow(CartRecyclerViewHolder holder) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aga;)V", new Object[]{this, holder});
            return;
        }
    }

}
