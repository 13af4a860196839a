package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;

import com.alipay.android.msp.ui.webview.jsbridge.H5Event;

/**
 * Handles the bridge events of the actions it names in onPrepare: intercept first (a true ends
 * the dispatch), then handleEvent.
 */
public interface H5Plugin {
    void onPrepare(H5PluginFilter filter);

    boolean intercept(Context context, H5Event event);

    boolean handleEvent(Context context, H5Event event);

    void onRelease();
}
