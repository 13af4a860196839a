/*
 * Scroll listener that, each time the list comes to rest, fetches a DrawerPreloader from Liquid's
 * service registry and preloads everything. Other scroll states do nothing.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import android.support.v7.widget.RecyclerView;

import com.taobao.android.cmykit.liquid.plugin.DrawerPreloader;

import app.media.Liquid;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final FollowFeedView feedView;

    public ScrollStateListener(FollowFeedView view) {
        this.feedView = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            DrawerPreloader dispatcher = Liquid.requireInstance().getService(DrawerPreloader.class);
            // A missing service is skipped quietly, without raising an error.
            if (dispatcher != null) {
                dispatcher.preloadAll();
            }
        }
    }
}
