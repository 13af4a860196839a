/*
 * Scroll listener that, whenever the list comes to rest, fetches the drawer dispatcher service and
 * has it dispatch drawer actions.
 */
package com.taobao.homeai.homepage.fragment.contentfeedv2;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.Liquid;
import app.core.PostDrawerDispatcher;

public class ContentFeedsFragment$2 extends RecyclerView.OnScrollListener {
    /**
     * While this static hook is non-null, the overridden method forwards its call to it and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    public final ContentFeedsFragment fragment;

    public ContentFeedsFragment$2(ContentFeedsFragment contentFeedsFragment) {
        this.fragment = contentFeedsFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Passes the signature string with this, the view and the boxed state; super is then
            // not called.
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, Integer.valueOf(i)});
            return;
        }
        super.onScrollStateChanged(recyclerView, i);
        // once scrolling has stopped, let the drawer service run its pending actions
        if (RecyclerView.SCROLL_STATE_IDLE == i) {
            PostDrawerDispatcher postDrawerDispatcher = (PostDrawerDispatcher) Liquid.build().getService(PostDrawerDispatcher.class);
            // The lookup can yield null, in which case nothing is dispatched.
            if (null != postDrawerDispatcher) {
                postDrawerDispatcher.dispatchDrawerActions();
            }
        }
    }
}
