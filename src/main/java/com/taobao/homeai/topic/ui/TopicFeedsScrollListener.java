/*
 * Starts a drawer preload each time the feed list stops scrolling. It looks up the DrawerPreloader
 * service from the Liquid instance and calls preloadAll on it. TopicFeedsView creates one of these
 * for itself and adds it to its RecyclerView.
 */
package com.taobao.homeai.topic.ui;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.android.cmykit.liquid.plugin.DrawerPreloader;

import app.media.Liquid;

public class TopicFeedsScrollListener extends RecyclerView.OnScrollListener {

    public static transient volatile IpChange $ipChange;

    final TopicFeedsView feedsView;

        public TopicFeedsScrollListener(TopicFeedsView feedsView) {
            this.feedsView = feedsView;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When the static $ipChange holds an IpChange, the call goes to ipc$dispatch and the
            // body below is skipped.
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            // Only SCROLL_STATE_IDLE starts preloading, so dragging and settling never do; if the
            // service is missing, nothing happens.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                DrawerPreloader postDrawerDispatcher =  Liquid.requireInstance().getService(DrawerPreloader.class);
                if(postDrawerDispatcher != null){
                    postDrawerDispatcher.preloadAll();
                }
            }
        }
}
