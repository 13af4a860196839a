/*
 * Supplies IAppEnv from the host app: the application comes from AppContextProvider, and debug
 * means any environment other than PRODUCT.
 */
package com.taobao.android.cmykit.protocal;

import android.app.Application;

import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.AppPackageInfo;

import app.media.IAppEnv;

public class AppEnvironmentAdapter implements IAppEnv {
    @Override
    public Application getApplication() {
        return AppContextProvider.getApplication();
    }

    @Override
    public boolean isDebug() {
        return AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT;
    }
}
