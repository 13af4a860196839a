// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.core.IAppAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The host app's facts the detail pages ask for.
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
