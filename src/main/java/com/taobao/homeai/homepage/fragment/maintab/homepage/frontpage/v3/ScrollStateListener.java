package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import android.support.v7.widget.RecyclerView;

import app.core.Liquid;
import app.core.PostDrawerDispatcher;

/**
 * Dispatches pending post-drawer actions each time the list stops scrolling.
 */
public class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final FollowFeedView feedView;

    public ScrollStateListener(FollowFeedView view) {
        this.feedView = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // When no dispatcher service is registered, nothing happens.
            PostDrawerDispatcher dispatcher = Liquid.build().getService(PostDrawerDispatcher.class);
            if (dispatcher != null) {
                dispatcher.dispatchDrawerActions();
            }
        }
    }
}
