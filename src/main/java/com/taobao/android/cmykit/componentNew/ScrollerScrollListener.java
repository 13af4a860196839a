/*
 * Scroll listener that ScrollerLayoutNode.onRenderView attaches to the scroller's RecyclerView. On
 * each scroll it records the view's absolute horizontal offset as an Integer tag under
 * R.id.scroller_offset, which a later render reads back.
 */
package com.taobao.android.cmykit.componentNew;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.homeai.R;

public class ScrollerScrollListener extends RecyclerView.OnScrollListener {

    public static transient volatile IpChange $ipChange;
    /**
     * In ScrollerLayoutNode, scrollerView and tagView are the same view object, one typed for
     * scroll queries and one used for tag access.
     */
    public final ScrollerLayoutNode scrollerLayout;
    public final DXNativeRecyclerView scrollerView;
    public final View tagView;

    public ScrollerScrollListener(ScrollerLayoutNode scrollerLayoutNode, DXNativeRecyclerView dXNativeRecyclerView, View view) {
        this.scrollerLayout = scrollerLayoutNode;
        this.scrollerView = dXNativeRecyclerView;
        this.tagView = view;
    }

    /**
     * Runs for every scroll step; the stored value is the absolute getScrolledX, not dx or dy, so
     * each call overwrites the previous offset.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onScrolled(recyclerView, dx, dy);
            String offsetText = "" + this.scrollerLayout.b() + " " + this.scrollerView.getScrolledX();
            // Remember the current offset so a later render can restore it
            this.tagView.setTag(R.id.scroller_offset, Integer.valueOf(this.scrollerView.getScrolledX()));
        } else {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
        }
    }

    /**
     * Adds nothing beyond the superclass unless a dispatcher is installed.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onScrollStateChanged(recyclerView, newState);
        } else {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
        }
    }
}
