// Stand-in for the UI kit's smooth-scroll feature of a TListView: it keeps the list it is added to.
package com.taobao.uikit.extend.feature.features;

import android.widget.ListView;

public class SmoothScrollFeature {
    private ListView host;

    public void setHost(ListView host) {
        this.host = host;
    }

    public ListView getHost() {
        return host;
    }
}
