/*
 * Base for a feature bound to a host View, which is assigned through setHost and stays null until
 * then.
 */
package com.taobao.trade.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ViewFeature<T extends View> {
    /**
     * HostView
     */
    public T mHost;

    public ViewFeature() {
        // The no-argument path passes a null context, null attributes and a zero style. It runs
        // before the subclass's field initializers.
        constructor(null, null, 0);
    }

    /**
     * 获取Feature HostView
     *
     * @return host view
     */
    public T getHost() {
        return mHost;
    }

    public abstract void constructor(Context context, AttributeSet attrs,
                                     int defStyle);

    /**
     * 设置需要绑定的view
     *
     * @param host
     */
    public void setHost(T host) {
        mHost = host;
    }
}
