/*
 * Supplies the application, TTID, app key, version and bar heights to the detail SDK. It delegates
 * to the app's own providers and caches the Application in a static field.
 */
package com.taobao.homeai.trade.detail.adapter.core;

import android.app.Application;

import com.taobao.android.detail.datasdk.protocol.adapter.core.IAppAdapter;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.tao.util.SystemBarDecorator;

import app.core.ContextProvider;

public class AppAdapter implements IAppAdapter {

    /**
     * Filled lazily on the first getApplication call and shared by every instance.
     */
    private static Application tbApplication;

    @Override
    public Application getApplication() {
        if (null == tbApplication) {
            tbApplication = AppContextProvider.getApplication();
        }
        return tbApplication;
    }

    @Override
    public String getTTID() {
        return AppPackageInfo.getTtid();
    }

    @Override
    public String getAppKey() {
        return AppPackageInfo.getAppKey();
    }

    @Override
    public String getAppVersion() {
        return AppPackageInfo.getAppVersion();
    }

    @Override
    public int getStatusBarHeight() {
        // The height is measured against the shared context from ContextProvider, not the cached
        // Application.
        return SystemBarDecorator.SystemBarConfig.getStatusBarHeight(ContextProvider.getContext());
    }

    @Override
    public int getsNavigtionBarHeight() {
        // The navigation bar height is reported as a fixed 0.
        return 0;
    }
}
