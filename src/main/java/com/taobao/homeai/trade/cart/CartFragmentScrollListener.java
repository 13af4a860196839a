/*
 * Scroll listener tied to one CartFragment. Every reported scroll movement asks the fragment to
 * hide its solo promo items, while scroll state changes only reach the default handler.
 */
package com.taobao.homeai.trade.cart;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.util.RecyclerViewUtil;

public class CartFragmentScrollListener extends RecyclerView.OnScrollListener {

    public static transient volatile IpChange $ipChange;

    /**
     * Set once by the constructor and not null-checked, so a null fragment would throw on the
     * first onScrolled.
     */
    public final CartFragment cartFragment;

    public CartFragmentScrollListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        RecyclerViewUtil.findFirstVisibleItemPosition(recyclerView);
        // Runs on every onScrolled call, not only on user scrolling. This includes the
        // zero-distance call RecyclerView makes after a layout pass.
        cartFragment.invisibleSoloPromoItems();
    }
}
