/*
 * Wraps a HomeTBSwipeRefreshLayout behind the IPullRefreshLayout interface, so a container can
 * show it, enable it and drive its refresh state. The registered listener gates the pull gesture
 * through isChildScrollToTop, and a completed pull is forwarded to that listener's onRefresh.
 * Turning refreshing on also arms a five-second timer that turns it off again, so the spinner ends
 * even if the caller never stops it.
 */
package com.taobao.android.cmykit.pha.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.pha.core.phacontainer.pullrefresh.IPullRefreshLayout;

import app.media.ExceptionFormatter;
import app.media.PhaLogger;

public class TBPullRefreshLayout implements IPullRefreshLayout {

    private static final String TAG = "a";
    private HomeTBSwipeRefreshLayout refreshLayout;
    private RefreshListener listener;

    /**
     * 拉动刷新最长时间
     */
    public static final int PULL_REFRESH_MAX_DURATION = 5 * 1000;

    public TBPullRefreshLayout(Context context) {
        refreshLayout = new HomeTBSwipeRefreshLayout(context) {
            @Override
            public boolean isChildScrollToTop() {
                // With no listener this answers false; with one, it answers the inverse of
                // canRefresh, so a listener that refuses refresh yields true.
                return listener != null && !listener.canRefresh();
            }
        };
    }

    @Override
    public ViewGroup getView() {
        return refreshLayout;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Both the pull-refresh switch and the view's own enabled flag are set, so the two cannot
        // disagree.
        refreshLayout.enablePullRefresh(enabled);
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void setListener(final RefreshListener refreshListener) {
        // A null listener is ignored, which leaves any earlier listener and pull callback in
        // place.
        if (refreshListener == null) {
            return;
        }
        listener = refreshListener;

        refreshLayout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    public void setBackgroundColor(int color) {
        refreshLayout.setBackgroundColor(color);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        try {
            refreshLayout.setRefreshing(refreshing);
            // Any pending stop is cancelled first, so repeated calls restart the five-second
            // window instead of stacking timers, and setRefreshing(false) clears it.
            refreshLayout.removeCallbacks(stopRefreshTask);
            if (refreshing) {
                refreshLayout.postDelayed(stopRefreshTask, PULL_REFRESH_MAX_DURATION);
            }
        } catch (Exception e) {
            PhaLogger.logError(TAG,ExceptionFormatter.format(e));
        }
    }

    @Override
    public void setAutoRefreshing(boolean isRefreshing) {
        refreshLayout.setAutoRefreshing(isRefreshing);
    }

    /**
     * 结束刷新的任务
     */
    private Runnable stopRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Runs PULL_REFRESH_MAX_DURATION (5000 ms) after refreshing was turned on, unless a
            // later setRefreshing call removed it first.
            if (refreshLayout != null && refreshLayout.getContext() != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void setColorScheme(@NonNull ColorScheme colorScheme) {
        // Intentionally a no-op.
    }
}
