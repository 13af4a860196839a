/*
 * Starts loading the next page of circle search results when a staggered-grid list comes to rest
 * near its end. onScrolled records in the holder the highest last-visible position seen across all
 * spans. onScrollStateChanged, once scrolling stops, compares that position with the holder's item
 * count. If no load is already running, it sets the holder's loading flag and asks the owner's
 * presenter for more results, using the current search box text.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.SafeStaggeredGridLayoutManager;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public static transient volatile IpChange $ipChange;

    private final CallbackHandlers.MediaNode2 holder;

    private final SafeStaggeredGridLayoutManager layoutManager;

    public LoadMoreScrollListener(CallbackHandlers.MediaNode2 holder, SafeStaggeredGridLayoutManager layoutManager) {
        this.holder = holder;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When the static $ipChange field is set, the call and its arguments are handed to it and
        // this method's own body is skipped; every method in these files follows the same pattern.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs only once the list has stopped
        // moving.
        if (newState == 0) {
            Log.e("loadMore", "lastVisiblePosition:" + CallbackHandlers.MediaNode2.getLastVisiblePosition(this.holder) + " getItemCount:" + this.holder.getItemCount());
            // Example: with 20 items and a recorded position of 19, 19 + 1 >= 20 starts a load. A
            // recorded position of 0 never triggers one, so a list that has not been scrolled does
            // not start a load. The loading flag is set before the load-state check, so it is set
            // even when no request follows.
            if (CallbackHandlers.MediaNode2.getLastVisiblePosition(this.holder) != 0 && CallbackHandlers.MediaNode2.getLastVisiblePosition(this.holder) + 1 >= this.holder.getItemCount() && !CallbackHandlers.MediaNode2.isLoadingMore(this.holder)) {
                CallbackHandlers.MediaNode2.setLoadingMore(this.holder, true);
                // load state 2: no further pages
                if (CallbackHandlers.MediaNode2.getLoadState(this.holder) != 2) {
                    String query = CallbackHandlers.getSearchInput(this.holder.owner).getText().toString();
                    // Index 2 picks the type at that position of SearchNavigator.searchTypes.
                    // Passing true makes the presenter keep its stored pages and continue from the
                    // stored cursor.
                    CallbackHandlers.getPresenter(this.holder.owner).loadPage("ugc_search", query, 2, true);
                    Log.e("loadMore", " onLoadMore");
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // findLastVisibleItemPositions(null) returns one position per span. The stored value only
        // ever grows, so scrolling back up does not lower it.
        for (int position : this.layoutManager.findLastVisibleItemPositions((int[]) null)) {
            if (position > CallbackHandlers.MediaNode2.getLastVisiblePosition(this.holder)) {
                CallbackHandlers.MediaNode2.setLastVisiblePosition(this.holder, position);
            }
        }
    }
}
