/*
 * Extends the default RecyclerView item animator so a caller can learn when a move animation
 * finishes for a view holder. One optional listener, stored by the setter, is notified after the
 * superclass has done its own move-finished handling. The override and the setter each check the
 * static $ipChange hook first; when it is set, they pass it the receiver and arguments and skip
 * their own body, and ipc$super gives that hook a way to call the superclass method.
 */
package com.taobao.homeai.trade.cart.widget.staggeredgrid;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FixGrapItemAnimator extends DefaultItemAnimator {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until the setter runs; a later call replaces it, and passing null stops notification.
     */
    private OnItemMoveFinishedListener listener;

    public interface OnItemMoveFinishedListener {
        void onItemMoveFinished(RecyclerView.ViewHolder viewHolder);
    }

    @Override
    public void onMoveFinished(RecyclerView.ViewHolder item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMoveFinished.(Landroid/support/v7/widget/RecyclerView$ViewHolder;)V", new Object[]{this, item});
            return;
        }
        super.onMoveFinished(item);
        // Calling the superclass first means the animator has already finished its own handling of
        // the holder when the listener hears about it.
        if (this.listener != null) {
            this.listener.onItemMoveFinished(item);
        }
    }

    public void setOnItemMoveFinishedListener(OnItemMoveFinishedListener listener2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/widget/staggeredgrid/a$a;)V", new Object[]{this, listener2});
        } else {
            this.listener = listener2;
        }
    }

    // Lets patched code reach the superclass implementations.
    public static Object ipc$super(FixGrapItemAnimator animator, String name, Object... args) throws InstantReloadException {
        // Only one hash is handled; any other name throws InstantReloadException reporting the
        // name and its hash.
        switch (name.hashCode()) {
            case 469305220:
                animator.super$onMoveFinished((RecyclerView.ViewHolder) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/trade/cart/widget/staggeredgrid/a"));
        }
    }

    private void super$onMoveFinished(RecyclerView.ViewHolder item) {
        super.onMoveFinished(item);
    }
}
