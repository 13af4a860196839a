/*
 * Each time the list comes to rest, it asks the Liquid instance for its DrawerPreloader service
 * and, if one is registered, calls preloadAll on it; other scroll states do nothing.
 */
package com.taobao.homeai.topic.ui.group;

import android.support.v7.widget.RecyclerView;

import com.taobao.android.cmykit.liquid.plugin.DrawerPreloader;

import app.media.Liquid;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public final GroupFeeds groupFeeds;

    public ScrollListener(GroupFeeds groupFeeds) {
        this.groupFeeds = groupFeeds;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            final DrawerPreloader drawerPreloader =
                    Liquid.requireInstance().getService(DrawerPreloader.class);
            if (drawerPreloader != null) {
                drawerPreloader.preloadAll();
            }
        }
    }
}
