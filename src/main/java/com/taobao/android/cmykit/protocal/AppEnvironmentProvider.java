package com.taobao.android.cmykit.protocal;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.AppPackageInfo;

import app.core.AppEnvironment;

/**
 * Supplies the application and the environment to the app.core layer. Each call goes to $ipChange
 * instead when it is set.
 */
public class AppEnvironmentProvider implements AppEnvironment {

    public static transient volatile IpChange $ipChange;

    /**
    * get the Application
    */
    @Override
    public Application getApplication() {
        final IpChange ipChange = AppEnvironmentProvider.$ipChange;
        return (Application) (ipChange != null ? ipChange.
                ipc$dispatch("a.()Landroid/app/Application;", new Object[]{this}) :
                AppGlobals.getApplication());
    }

    /**
    * return whether the app is debuggable: it runs in an environment other than the product one
    */
    @Override
    public boolean isDebuggable() {
        final IpChange ipChange = AppEnvironmentProvider.$ipChange;
        // Not debuggable only when the packaged env is exactly PRODUCT. Any other value, including
        // null, gives true.
        return ipChange != null ? ((boolean)ipChange.ipc$dispatch("b.()Z", new Object[]{this})) :
                AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT;
    }
}
