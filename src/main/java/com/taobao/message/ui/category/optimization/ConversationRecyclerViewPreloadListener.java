/*
 * Wraps a RecyclerView scroll listener and delays the first report of the visible range until
 * content has settled. The first onScrolled that sees more adapter items than header views posts a
 * task that, after firstLoadDelay, passes the visible range to onFirstLoaded. A scroll-state
 * change before that task runs cancels it. onScrolled calls are forwarded only once that first
 * task has been posted. State changes are forwarded with the current range, and are skipped while
 * the range matches the last one the delegate accepted.
 */
package com.taobao.message.ui.category.optimization;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.view.TRecyclerView;

public class ConversationRecyclerViewPreloadListener extends RecyclerView.OnScrollListener {
    public static transient volatile IpChange $ipChange;
    private final OnScrollListener recyclerScrollListener;
    private final TRecyclerView tRecyclerView;
    private LinearLayoutManager layoutManager = null;
    /**
     * The -1 starting values cannot match real positions or counts, so the first state change is
     * always passed to the delegate.
     */
    private int lastFirstVisible = -1;
    private int lastVisibleCount = -1;
    private int lastItemCount = -1;
    private boolean firstLoaded = false;
    /**
     * Delay in milliseconds before the first visible range is reported.
     */
    private long firstLoadDelay = 2000;
    private Runnable firstLoadRunnable = null;
    private boolean firstLoadFinished = false;

    public interface OnScrollListener {
        void onFirstLoaded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean firstTouch);

        boolean onScrollStateChanged(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    public ConversationRecyclerViewPreloadListener(TRecyclerView tRecyclerView, OnScrollListener onScrollListener) {
        this.recyclerScrollListener = onScrollListener;
        this.tRecyclerView = tRecyclerView;
    }

    private LinearLayoutManager getLinearLayoutManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LinearLayoutManager) ipChange.ipc$dispatch("getLinearLayoutManager.()Landroid/support/v7/widget/LinearLayoutManager;", new Object[]{this});
        } else if (this.layoutManager != null) {
            return this.layoutManager;
        } else {
            // The cast result is cached on first use; a later layout manager set on the view is
            // not picked up, and a non-linear layout manager throws ClassCastException here.
            this.layoutManager = (LinearLayoutManager) this.tRecyclerView.getLayoutManager();
            return this.layoutManager;
        }
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        if (!this.firstLoaded) {
            final int itemCount = recyclerView.getAdapter().getItemCount();
            // Only header views in the adapter means no real content yet, so nothing is scheduled
            // and this check runs again on the next scroll.
            if (itemCount > this.tRecyclerView.getHeaderViewsCount()) {
                LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
                final int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                // This is the distance between the first and last visible positions: first 3 and
                // last 9 give 6.
                final int visibleCount = Math.abs(firstVisible - linearLayoutManager.findLastVisibleItemPosition());
                // Set before posting, so no later scroll schedules a second task.
                this.firstLoaded = true;
                // report the first visible range after a delay, unless scrolling cancels it
                this.firstLoadRunnable = new Runnable() {
                    @Override
                    public void run() {
                        finishFirstLoad(recyclerView, firstVisible, visibleCount, itemCount);
                    }
                };
                recyclerView.postDelayed(this.firstLoadRunnable, this.firstLoadDelay);
            }
            return;
        }
        // Before any first-load task is posted, scroll deltas are swallowed rather than forwarded.
        this.recyclerScrollListener.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        if (!this.firstLoadFinished && this.firstLoadRunnable != null) {
            // A state change before the delayed task runs removes it, so onFirstLoaded is not
            // reported and firstLoadFinished stays false.
            recyclerView.getHandler().removeCallbacks(this.firstLoadRunnable);
        }
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int visibleCount = Math.abs(firstVisible - linearLayoutManager.findLastVisibleItemPosition());
        int itemCount = recyclerView.getAdapter().getItemCount();
        // The delegate runs only when position, visible count or item count changed, and the
        // values are stored only if it returns true; a false return lets the same range be offered
        // again on the next state change.
        if ((firstVisible != this.lastFirstVisible || visibleCount != this.lastVisibleCount || itemCount != this.lastItemCount) && this.recyclerScrollListener.onScrollStateChanged(recyclerView, firstVisible, visibleCount, itemCount, newState)) {
            this.lastFirstVisible = firstVisible;
            this.lastVisibleCount = visibleCount;
            this.lastItemCount = itemCount;
        }
    }

    /**
     * Runs from the posted task and always reports firstTouch as true. It stores the reported
     * range so an identical range on the next state change is not forwarded, and marks the first
     * load done so later state changes stop trying to cancel the task.
     */
    public void finishFirstLoad(RecyclerView recyclerView, int firstVisible, int visibleCount, int itemCount) {
        this.recyclerScrollListener.onFirstLoaded(recyclerView, firstVisible, visibleCount, itemCount, true);
        this.lastFirstVisible = firstVisible;
        this.lastVisibleCount = visibleCount;
        this.lastItemCount = itemCount;
        this.firstLoadFinished = true;
    }
}
