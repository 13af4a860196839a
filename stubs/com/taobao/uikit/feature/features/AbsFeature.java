// Stand-in for the UI kit's view feature (com.taobao.uikit.feature.features.AbsFeature): a behaviour added to a view (its host), told when it is put on a view and when it is taken off (null).
package com.taobao.uikit.feature.features;

import android.view.View;

public abstract class AbsFeature<T extends View> {
    protected T mHost;

    public void setHost(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }
}
