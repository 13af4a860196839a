/*
 * Defines a pluggable pull-to-refresh container: a PullRefreshFactory builds the layout for a
 * Context and an optional PageModel, callers embed getView() and configure it, and a
 * RefreshListener is asked canRefresh and told onRefresh.
 */
package com.taobao.pha.core.phacontainer.pullrefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.taobao.pha.core.model.PageModel;

public interface IPullRefreshLayout {

    /**
     * 返回PullRefreshLayout的实例view
     *
     * @return 返回PullRefreshLayout的实例view
     */
    ViewGroup getView();

    void setEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);

    void setListener(RefreshListener listener);

    void setColorScheme(@NonNull ColorScheme scheme);

    void setBackgroundColor(int backgroundColor);

    void setAutoRefreshing(boolean isAutoRefreshing);

    enum ColorScheme {
        LIGHT,
        DARK,
        NORMAL
    }


    interface PullRefreshFactory {
        /**
         * The page argument may be null, so an implementation must be able to build a layout
         * without page data.
         */
        public IPullRefreshLayout createLayout(Context context, @Nullable PageModel page);
    }


    interface RefreshListener {
        boolean canRefresh();

        void onRefresh();
    }

}
