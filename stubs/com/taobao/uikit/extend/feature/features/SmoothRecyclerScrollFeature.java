// Stand-in for the UI kit's smooth-scroll feature of a TRecyclerView: it keeps the list it is added to.
package com.taobao.uikit.extend.feature.features;

import android.support.v7.widget.RecyclerView;

public class SmoothRecyclerScrollFeature {
    private RecyclerView host;

    public void setHost(RecyclerView host) {
        this.host = host;
    }

    public RecyclerView getHost() {
        return host;
    }
}
