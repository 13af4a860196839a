/*
 * Abstract base for one section of a cart list, whose subclasses supply the views, view holders,
 * items, ids, view types and count for each group and position. Every concrete method first reads
 * the static $ipChange hook. When the hook is set, the method passes its signature string and
 * arguments to ipc$dispatch and skips its own body. The engine, registry, view-type map and data
 * are shared state that release() clears, so hasViewType tolerates a null map afterwards.
 */
package com.alibaba.android.cart.kit.core.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.core.CartViewHolder2;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewTypeRegistry;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseContainer2 {
    /**
     * Static, so a single hook redirects calls for every instance; volatile makes a newly assigned
     * hook visible to other threads.
     */
    public static transient volatile IpChange $ipChange;


    private boolean enabled = true;

    private String name;

    public ViewTypeRegistry viewHolderIndexer;

    /**
     * Keys are view type numbers. hasViewType counts a type as supported only when this map holds
     * a non-null class for it.
     */
    public Map<Integer, Class> viewTypeClasses = new HashMap<>();

    public AbsCartEngine<?, ? extends ViewBinder<?>> engine;

    public abstract Object getAdapter();

    private List<Object> data;

    /**
     * Returns the field, which starts as true; when the hook is set, it returns the dispatcher's
     * boxed Boolean instead.
     */
    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return enabled;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public void setEngine(AbsCartEngine<?, ? extends ViewBinder<?>> aEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/a;)V", new Object[]{this, aEngine});
        } else {
            this.engine = aEngine;
        }
    }

    /**
     * Drops the references to the engine, registry, type map and data, after which hasViewType
     * returns false instead of throwing.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        engine = null;
        viewHolderIndexer = null;
        viewTypeClasses = null;
        data = null;
    }

    public boolean hasViewType(int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(viewType)})).booleanValue();
        }
        // With a map of {3 -> SomeClass}, hasViewType(3) is true and hasViewType(4) is false;
        // viewType is autoboxed to an Integer key.
        return viewTypeClasses != null && viewTypeClasses.get(viewType) != null;
    }

    public abstract View getView(int groupPosition, View convertView, ViewGroup parent, int position);

    public abstract Object getItem(int groupPosition, int position);

    public abstract CartViewHolder2 onCreateViewHolder(ViewGroup parent, int i);

    public abstract void onBindViewHolder(CartViewHolder2 holder, int groupPosition, int position);

    /**
     * Unless the hook is set, this and the other attach and detach callbacks below do nothing;
     * subclasses may override them.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});

        }
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});

        }
    }

    public void onViewDetachedFromWindow(CartViewHolder2 holder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/od;)V", new Object[]{this, holder});
        }
    }

    public void onViewAttachedToWindow(CartViewHolder2 holder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/od;)V", new Object[]{this, holder});
        }
    }

    public abstract long getItemId(int groupPosition, int position);

    public abstract int getItemViewType(int groupPosition, int position);

    public abstract int getCount();
}
