package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;

import com.alipay.android.msp.ui.webview.jsbridge.H5Event;

/**
 * A plugin that names no action and takes no event, for plugins to override what they handle.
 */
public class BaseH5Plugin implements H5Plugin {
    @Override
    public void onPrepare(H5PluginFilter filter) {
    }

    @Override
    public boolean intercept(Context context, H5Event event) {
        return false;
    }

    @Override
    public boolean handleEvent(Context context, H5Event event) {
        return false;
    }

    @Override
    public void onRelease() {
    }
}
