/*
 * Keeps the default item animations and adds one hook: after the superclass finishes a move
 * animation for a view holder, an optional MoveFinishedListener is told which holder it was.
 * FixGrapRecyclerView installs this animator and uses the callback to refresh item decorations.
 * Public methods defer to the static $ipChange hook when one is installed.
 */
package com.taobao.homeai.trade.cart.widget.staggeredgrid;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class StaggeredItemAnimator extends DefaultItemAnimator {

    public static transient volatile IpChange $ipChange;
    /**
     * Single listener slot. When it is null, onMoveFinished keeps only the superclass behaviour,
     * and each setter call replaces the previous value.
     */
    private MoveFinishedListener listener;

    public StaggeredItemAnimator() {
        super();
    }

    @Override
    public void onMoveFinished(RecyclerView.ViewHolder holder) {
        IpChange change = StaggeredItemAnimator.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("onMoveFinished.(Landroid/support/v7/widget/RecyclerView$ViewHolder;)V", new Object[]{this, holder});
            return;
        }

        // The superclass finishes its own bookkeeping for the holder before the listener hears
        // about it.
        super.onMoveFinished(holder);
        if(this.listener != null) {
            this.listener.onViewMoveFinished(holder);
        }
    }

    public void setMoveFinishedListener(MoveFinishedListener listener) {
        IpChange change = StaggeredItemAnimator.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/widget/staggeredgrid/a$a;)V", new Object[]{this, listener});
            return;
        }

        this.listener = listener;
    }

    /**
     * One name hash is recognised, and it runs the superclass onMoveFinished with args[0] cast to
     * a view holder; anything else throws InstantReloadException.
     */
    public static Object ipc$super(StaggeredItemAnimator animator, String name, Object... args) throws InstantReloadException {
        if(name.hashCode() != 469305220) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/trade/cart/widget/staggeredgrid/a"));
        }
        animator.super$onMoveFinished((RecyclerView.ViewHolder) args[0]);
        return null;
    }

    public interface MoveFinishedListener {
        void onViewMoveFinished(RecyclerView.ViewHolder holder);
    }

    private void super$onMoveFinished(RecyclerView.ViewHolder holder) {
        super.onMoveFinished(holder);
    }

}
