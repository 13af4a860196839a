/*
 * Extends the staggered-grid layout manager so that, each time RecyclerView asks it for simple
 * animations in the next layout, a registered listener is told after the superclass has handled
 * the request. The listener sits in a single slot set through setAnimationListener, and
 * FixGrapRecyclerView uses it to schedule an item-decoration refresh. Each public method first
 * checks the static $ipChange hook and, when one is installed, forwards the call to it and skips
 * its own body.
 */
package com.taobao.homeai.trade.cart.widget.staggeredgrid;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class AnimationAwareLayoutManager extends StaggeredGridLayoutManager {

    public static transient volatile IpChange $ipChange;
    /**
     * Single receiver; when null, requests go only to the superclass. Each setter call replaces
     * the previous value rather than adding another one.
     */
    private AnimationRequestListener animationListener;

    public AnimationAwareLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void requestSimpleAnimationsInNextLayout() {
        IpChange change = AnimationAwareLayoutManager.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("requestSimpleAnimationsInNextLayout.()V", new Object[]{this});
            return;
        }

        // The superclass handles the request before the listener is notified, so the listener
        // never runs on its own.
        super.requestSimpleAnimationsInNextLayout();
        if(this.animationListener != null) {
            this.animationListener.onAnimationsRequested();
        }
    }

    public void setAnimationListener(AnimationRequestListener listener) {
        IpChange change = AnimationAwareLayoutManager.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/widget/staggeredgrid/b$a;)V", new Object[]{this, listener});
            return;
        }

        this.animationListener = listener;
    }

    /**
     * Gives the hook a way to reach the superclass body. Only one name hash is recognised, and it
     * runs the superclass requestSimpleAnimationsInNextLayout; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(AnimationAwareLayoutManager layoutManager, String name, Object... args) throws InstantReloadException {
        if(name.hashCode() != 1365175321) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/trade/cart/widget/staggeredgrid/b"));
        }
        layoutManager.super$requestSimpleAnimationsInNextLayout();
        return null;
    }

    public interface AnimationRequestListener {
        void onAnimationsRequested();
    }

    private void super$requestSimpleAnimationsInNextLayout() {
        super.requestSimpleAnimationsInNextLayout();
    }

}
