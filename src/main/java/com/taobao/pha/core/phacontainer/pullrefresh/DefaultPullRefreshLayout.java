package com.taobao.pha.core.phacontainer.pullrefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The pull-refresh layout of every PHA environment that sets no factory: a frame around the page
 * that keeps the refreshing state and asks its listener before a refresh starts.
 */
public class DefaultPullRefreshLayout extends FrameLayout implements IPullRefreshLayout {
    private RefreshListener listener;
    private boolean refreshing;
    private ColorScheme colorScheme = ColorScheme.NORMAL;

    public DefaultPullRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void setColorScheme(@NonNull ColorScheme scheme) {
        colorScheme = scheme;
    }

    @Override
    public void setAutoRefreshing(boolean isAutoRefreshing) {
        if (isAutoRefreshing && isEnabled() && !refreshing && listener != null && listener.canRefresh()) {
            refreshing = true;
            listener.onRefresh();
        }
    }
}
