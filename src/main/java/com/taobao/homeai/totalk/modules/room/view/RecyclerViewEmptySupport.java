/*
 * Extends RecyclerView so that an optional empty view is shown in its place whenever the adapter
 * has no items. setAdapter moves one shared observer from the old adapter to the new one. That
 * observer, setAdapter and setEmptyView all end in checkIfEmpty, which toggles the two views.
 * Nothing is toggled until both an adapter and an empty view are set.
 */
package com.taobao.homeai.totalk.modules.room.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class RecyclerViewEmptySupport extends RecyclerView {
    public static transient volatile IpChange $ipChange;
    /**
     * View shown in place of the list while it is empty; while it is null, no toggling happens.
     */
    private View emptyView;

    /**
     * One observer instance is reused for every adapter, so it can be unregistered from the old
     * adapter by identity. Only the callbacks that can change the item count are overridden.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onChanged() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onChanged.()V", new Object[]{this});
                return;
            }
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onItemRangeInserted.(II)V", new Object[]{this, new Integer(positionStart), new Integer(itemCount)});
                return;
            }
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onItemRangeRemoved.(II)V", new Object[]{this, new Integer(positionStart), new Integer(itemCount)});
                return;
            }
            checkIfEmpty();
        }
    };


    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAdapter.(Landroid/support/v7/widget/RecyclerView$Adapter;)V", new Object[]{this, adapter});
            return;
        }
        // The old adapter is unregistered before the swap, so it no longer triggers checks on this
        // view once replaced.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // Runs once on attach, because registering the observer does not fire a callback for items
        // already present.
        checkIfEmpty();
    }

    /**
     * Checks at once so the new empty view starts in the right state; passing null leaves both
     * views as they were.
     */
    public void setEmptyView(View emptyView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEmptyView.(Landroid/view/View;)V", new Object[]{this, emptyView});
            return;
        }
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void checkIfEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkIfEmpty.()V", new Object[]{this});
            return;
        }
        // With no adapter or no empty view, nothing changes. Example: 0 items shows emptyView and
        // hides the list; 3 items hide emptyView and show the list. This view's own visibility is
        // overwritten on every check.
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    /** Hot-patch entry for super calls; only setAdapter is supported. */
    public static Object ipc$super(RecyclerViewEmptySupport support, String name, Object... args)
            throws InstantReloadException {
        // Any name whose hash differs from this constant throws. The matching name passes args[0]
        // to super$setAdapter, which skips observer registration and the empty check.
        if (name.hashCode() != 249482071) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/homeai/totalk/modules/room/view/RecyclerViewEmptySupport"));
        }
        support.super$setAdapter((Adapter) args[0]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach RecyclerView.setAdapter, since a static method
     * cannot use super.
     */
    private void super$setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }
}
