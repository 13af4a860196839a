// Stand-in for the cashier SDK's global helper (com.alipay.android.msp.framework.helper.GlobalHelper): the app's context, package and device id.
package com.alipay.android.msp.framework.helper;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.taobao.homeai.AppContextProvider;

public class GlobalHelper {
    private static final GlobalHelper INSTANCE = new GlobalHelper();
    private final long startTime = System.currentTimeMillis();

    public static GlobalHelper getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextProvider.getContext();
    }

    public String getPackageName() {
        Context context = getContext();
        return context == null ? null : context.getPackageName();
    }

    public String getPackageVersion() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** Milliseconds since the cashier SDK came up. */
    public long getProcessTime() {
        return System.currentTimeMillis() - startTime;
    }

    /** No device-id SDK runs in the cashier here. */
    public String getUtdid(Context context) {
        return null;
    }
}
