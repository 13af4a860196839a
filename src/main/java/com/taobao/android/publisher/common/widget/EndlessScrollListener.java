/*
 * Calls onReachEnd when a RecyclerView comes to rest at its last item after a downward scroll.
 * onScrolled records the direction of the latest scroll step and, for staggered grids, the highest
 * last-visible position seen so far. onScrollStateChanged checks for the end on the transition to
 * idle. Linear layouts use the last completely visible position instead.
 */
package com.taobao.android.publisher.common.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.core.SafeStaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Only the most recent onScrolled delta counts, so a final upward nudge suppresses the
     * callback.
     */
    private boolean scrollingDown = false;

    /**
     * Only ever grows, tracking the maximum across all spans.
     */
    private int lastVisiblePosition = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getLayoutManager() instanceof SafeStaggeredGridLayoutManager) {
            // Example: with 20 items and lastVisiblePosition 19, 20 <= 20 holds. A position of 0
            // is excluded, so a list that has not reported any visible items yet does not trigger.
            boolean reachEnd = newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition != 0
                    && recyclerView.getAdapter().getItemCount() <= (lastVisiblePosition + 1);

            if (reachEnd & scrollingDown) {
                onReachEnd();
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Requiring the last item to be completely visible keeps a partly shown final row from
            // counting.
            boolean reachEnd = newState == RecyclerView.SCROLL_STATE_IDLE
                    && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;

            if (reachEnd && scrollingDown) {
                onReachEnd();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollingDown = dy > 0;
        if (recyclerView.getLayoutManager() instanceof SafeStaggeredGridLayoutManager) {
            SafeStaggeredGridLayoutManager mStaggerLayoutManager = (SafeStaggeredGridLayoutManager) recyclerView.getLayoutManager();

            // Passing null lets the manager allocate an array with one entry per span.
            int[] lastVisibleItemPositions = mStaggerLayoutManager.findLastVisibleItemPositions(null);
            for (int lastVisiblePos : lastVisibleItemPositions) {
                if (lastVisiblePos > lastVisiblePosition) {
                    lastVisiblePosition = lastVisiblePos;
                }
            }
        }


    }


    /**
     * Called on each idle transition that meets the end condition, so it can run again if the user
     * keeps scrolling at the end.
     */
    public abstract void onReachEnd();


}
