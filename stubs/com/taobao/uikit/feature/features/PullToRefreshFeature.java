// Stand-in for the UI kit's pull-to-refresh feature of a list (com.taobao.uikit.feature.features.PullToRefreshFeature): a list scrolled to its end asks its listener for more (pull-up), until it is told the loading is complete or finished; no pull header or footer is drawn.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshFeature extends AbsFeature<ListView> {

    public interface OnPullToRefreshListener {
        void onPullUpToRefresh();

        void onPullDownToRefresh();
    }

    private OnPullToRefreshListener listener;
    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled;
    private boolean refreshing;
    private boolean upFinished;
    private String[] upTips;

    public PullToRefreshFeature(Context context) {
    }

    @Override
    public void setHost(ListView host) {
        super.setHost(host);
        if (host == null) {
            return;
        }
        host.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total) {
                    pullUp();
                }
            }
        });
    }

    private void pullUp() {
        if (pullUpEnabled && !upFinished && !refreshing && listener != null) {
            refreshing = true;
            listener.onPullUpToRefresh();
        }
    }

    public void enablePullDownToRefresh(boolean enable) {
        pullDownEnabled = enable;
    }

    public void enablePullUpToRefresh(boolean enable) {
        pullUpEnabled = enable;
    }

    public void setPullUpRefreshTips(String[] tips) {
        upTips = tips;
    }

    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
        this.listener = listener;
    }

    public void onPullRefreshComplete() {
        refreshing = false;
    }

    public void setUpRefreshFinish(boolean finished) {
        upFinished = finished;
    }
}
