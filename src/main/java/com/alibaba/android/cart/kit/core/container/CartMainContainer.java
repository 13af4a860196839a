/*
 * Main cart container that wraps one backing adapter, either a CartAdapter for a ListView or a
 * ContainerContext for a RecyclerView, chosen by which constructor runs and recorded in
 * adapterType. Calls that both kinds of adapter support (setData, getData, getItemCount,
 * getItemViewType, getAdapter) switch on adapterType. ListView-only calls (getItem, getItemId,
 * getView) and RecyclerView-only calls (holder creation, binding, lifecycle) instead test whether
 * the matching adapter field is non-null. Refreshing goes through the engine's adapter, not the
 * wrapped one, and the relative argument is never used.
 */
package com.alibaba.android.cart.kit.core.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.list.CartAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;

import app.media.CartRecyclerViewHolder;
import app.media.ContainerContext;

/**
 * Description: 购物车主容器
 *
 */
public class CartMainContainer extends BaseContainer implements CartDataModel {
    /**
     * This static field hides BaseContainer's hook, so methods here check this one, while the
     * super calls inside BaseContainer check the base class's own field.
     */
    public static transient volatile IpChange $ipChange;

    public static final String KEY = "Main_Container";

    /**
     * Both constructors set this, so after construction it is LISTVIEW or RECYCLERVIEW and the
     * other adapter field stays null.
     */
    private AdapterType adapterType;

    /**
     * ListView的Adapter
     */
    private CartAdapter listAdapter;

    /**
     * RecyclerView的Adapter
     */
    private ContainerContext recyclerAdapter;


    /**
     * RecyclerView mode: listAdapter stays null, so getItem and getView return null and getItemId
     * falls back to the position.
     */
    public CartMainContainer(ContainerContext recyclerAdapter) {

        this.recyclerAdapter = recyclerAdapter;
        this.adapterType = AdapterType.RECYCLERVIEW;

    }

    /**
     * ListView mode: recyclerAdapter stays null, so holder creation returns null and binding and
     * the lifecycle calls forward nothing.
     */
    public CartMainContainer(CartAdapter listAdapter) {

        this.listAdapter = listAdapter;
        this.adapterType = AdapterType.LISTVIEW;

    }

    @Override
    public Object getAdapter() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("c.()Ljava/lang/Object;", new Object[]{this});
        }

        // For example, a container built with a CartAdapter returns that CartAdapter here, and
        // callers must cast the result back to the adapter type they expect.
        switch (adapterType) {

            case LISTVIEW:
                return listAdapter;
            case RECYCLERVIEW:
                return recyclerAdapter;
            default:
                return null;
        }
    }

    @Override
    public void setData(List<Component> componentList) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, componentList});
            return;
        }

        // Only stores the list in the active adapter; it raises no change notification itself,
        // which is left to notifyDataSetChanged.
        switch (adapterType) {

            case LISTVIEW:
                listAdapter.setData(componentList);
                break;
            case RECYCLERVIEW:
                recyclerAdapter.setData(componentList);
                break;
        }
    }

    public List<Component> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<Component>) ipChange.ipc$dispatch("e.()Ljava/util/List;", new Object[]{this});
        }

        // Reads back from whichever adapter setData wrote to, so the list matches the mode chosen
        // at construction.
        switch (adapterType) {

            case LISTVIEW:
                return listAdapter.getData();
            case RECYCLERVIEW:
                return recyclerAdapter.getData();
            default:
                return null;
        }

    }

    @Override
    public void notifyDataSetChanged() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyDataSetChanged.()V", new Object[]{this});
            return;
        }

        // Notifies the engine's adapter rather than the wrapped one; until setEngine has run, or
        // when the engine has no adapter, the call does nothing.
        if (engine != null && engine.getAdapter() != null) {
            engine.getAdapter().notifyDataSetChanged();

        }
    }

    @Override
    public Object getItem(int position, int relative) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(II)Ljava/lang/Object;", new Object[]{this, new Integer(position), new Integer(relative)});
        }
        // Keyed on listAdapter being non-null rather than on adapterType; in RecyclerView mode
        // this gives null.
        if (listAdapter != null) {
            return listAdapter.getItem(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position, int relative) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(II)J", new Object[]{this, new Integer(position), new Integer(relative)})).longValue();
        }

        if (listAdapter != null) {
            return listAdapter.getItemId(position);
        }
        // Without a list adapter the position itself serves as the id, so row 3 gets id 3.
        return position;

    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }

        // The two adapter APIs name the size differently: getCount for the ListView adapter and
        // getItemCount for the RecyclerView one.
        switch (adapterType) {

            case LISTVIEW:
                return listAdapter.getCount();
            case RECYCLERVIEW:
                return recyclerAdapter.getItemCount();
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position, int relative) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.(II)I", new Object[]{this, new Integer(position), new Integer(relative)})).intValue();
        }

        // The position is passed through unchanged, so the view type is whatever the active
        // adapter reports for that row.
        switch (adapterType) {

            case LISTVIEW:
                return listAdapter.getItemViewType(position);
            case RECYCLERVIEW:
                return recyclerAdapter.getItemViewType(position);
            default:
                return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, int relative) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(ILandroid/view/View;Landroid/view/ViewGroup;I)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent, new Integer(relative)});
        }

        // In RecyclerView mode this returns null; ContainerListAdapterWrapper.getView then
        // substitutes an empty View.
        if (listAdapter != null) {
            return listAdapter.getView(position, convertView, parent);
        }
        return null;
    }

    @Override
    public CartRecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartRecyclerViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/aga;", new Object[]{this, parent, new Integer(viewType)});
        }
        // Holder creation is delegated to ContainerContext.createHolder; in ListView mode there is
        // no holder and null is returned.
        if (recyclerAdapter != null) {
            return recyclerAdapter.createHolder(parent, viewType);
        }

        return null;
    }

    @Override
    public void bindViewHolder(CartRecyclerViewHolder holder, int position, int relative) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aga;II)V", new Object[]{this, holder, new Integer(position), new Integer(relative)});
            return;
        }

        // Binds by position only; the relative value is dropped.
        if (recyclerAdapter != null) {
            recyclerAdapter.bindHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
        // super runs first so the base hook still gets the event, then the event is forwarded to
        // the RecyclerView adapter.
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerAdapter != null) {
            recyclerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
        // Same order as attaching: base first, then the wrapped RecyclerView adapter.
        super.onDetachedFromRecyclerView(recyclerView);
        if (recyclerAdapter != null) {
            recyclerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(CartRecyclerViewHolder holder) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/aga;)V", new Object[]{this, holder});
            return;
        }

        // Window attach events for holders reach ContainerContext only in RecyclerView mode.
        super.onViewAttachedToWindow(holder);
        if (recyclerAdapter != null) {
            recyclerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(CartRecyclerViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aga;)V", new Object[]{this, holder});
            return;
        }
        // Mirrors onViewAttachedToWindow: base first, then the wrapped adapter when present.
        super.onViewDetachedFromWindow(holder);
        if (recyclerAdapter != null) {
            recyclerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public boolean hasViewType(int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(viewType)})).booleanValue();
        }

        // Replaces the base map lookup: unless the hook is set, every view type gives false,
        // whatever viewTypeMap holds.
        return false;
    }

    /**
     * Identifies which of the two adapter fields this container forwards to.
     */
    public enum AdapterType {
        LISTVIEW,
        RECYCLERVIEW
    }
}
