package com.taobao.android.detail.datasdk.protocol.adapter.core;

import android.app.Application;

/**
 * The host app's facts the detail pages ask for.
 */
public interface IAppAdapter {
    Application getApplication();

    String getTTID();

    String getAppKey();

    String getAppVersion();

    int getStatusBarHeight();

    int getsNavigtionBarHeight();
}
