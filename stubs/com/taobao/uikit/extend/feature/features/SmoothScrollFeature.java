// Stand-in for the UI kit's smooth-scroll feature of a TListView: it keeps the list it is added to and hears its scrolling (the smoothing itself is the kit's, not rebuilt).
package com.taobao.uikit.extend.feature.features;

import android.widget.AbsListView;
import android.widget.ListView;

public class SmoothScrollFeature implements AbsListView.OnScrollListener {
    private ListView host;

    public void setHost(ListView host) {
        this.host = host;
    }

    public ListView getHost() {
        return host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
