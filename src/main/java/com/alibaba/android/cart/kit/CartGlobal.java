/*
 * Holds process-wide cart settings (application, ttid, bundle name) in the single enum instance.
 * The first init call stores them and later calls are ignored. Each getter returns what that first
 * call stored, or null if init has not run.
 */
package com.alibaba.android.cart.kit;

import android.app.Application;

public enum CartGlobal {
    INSTANCE;

    private String mTtid;
    private String mBundleName;
    private Application mApplication;
    private volatile boolean mInited = false;

    public void init(Application app, String ttid, String bundleName) {
        if (mInited) {
            return;
        }

        mInited = true;
        mApplication = app;
        mTtid = ttid;
        mBundleName = bundleName;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getTtid() {
        return mTtid;
    }

    public String getBundleName() {
        return mBundleName;
    }
}
