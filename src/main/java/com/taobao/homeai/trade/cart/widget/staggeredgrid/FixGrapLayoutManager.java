/*
 * Extends StaggeredGridLayoutManager so a caller is told each time simple item animations are
 * requested for the next layout. One optional listener, stored by the setter, is called right
 * after the superclass request is made. The override and the setter each check the static
 * $ipChange hook first; when it is set, they hand it the receiver and arguments and skip their own
 * body, and ipc$super lets that hook reach the superclass request.
 */
package com.taobao.homeai.trade.cart.widget.staggeredgrid;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FixGrapLayoutManager extends StaggeredGridLayoutManager {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until set, so requests made before the setter runs reach no listener; a later set
     * replaces it.
     */
    private AnimationRequestListener listener;

    public interface AnimationRequestListener {
        void onSimpleAnimationsRequested();
    }

    public FixGrapLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void requestSimpleAnimationsInNextLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestSimpleAnimationsInNextLayout.()V", new Object[]{this});
            return;
        }
        super.requestSimpleAnimationsInNextLayout();
        // The superclass request has already been made here, so the listener sees the animation
        // flag set for the coming layout pass.
        if (this.listener != null) {
            this.listener.onSimpleAnimationsRequested();
        }
    }

    public void setAnimationRequestListener(AnimationRequestListener listener2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/widget/staggeredgrid/b$a;)V", new Object[]{this, listener2});
        } else {
            this.listener = listener2;
        }
    }

    // Lets patched code reach the superclass implementations.
    public static Object ipc$super(FixGrapLayoutManager layoutManager, String name, Object... args) throws InstantReloadException {
        // Only one hash is handled; any other name throws InstantReloadException reporting the
        // name and its hash.
        switch (name.hashCode()) {
            case 1365175321:
                layoutManager.super$requestSimpleAnimationsInNextLayout();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/trade/cart/widget/staggeredgrid/b"));
        }
    }

    private void super$requestSimpleAnimationsInNextLayout() {
        super.requestSimpleAnimationsInNextLayout();
    }
}
