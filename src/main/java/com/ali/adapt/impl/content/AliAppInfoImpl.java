/*
 * Reports basic app identity: the display label of the Globals application from the package
 * manager, the version and TTID from TaoPackageInfo, and the global app key from SDKConfig.
 */
package com.ali.adapt.impl.content;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.taobao.common.SDKConfig;

import com.ali.adapt.api.content.AliAppInfo;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;

public class AliAppInfoImpl implements AliAppInfo {
    @Override
    public String name() {
        return loadAppLabel(Globals.getApplication());
    }

    private static String loadAppLabel(Context application) {
        PackageManager pm = application.getPackageManager();
        ApplicationInfo applicationInfo = application.getApplicationInfo();
        // PackageManager's loadLabel falls back to a non-localized label or the package name when
        // no label resource is set, so it yields a CharSequence to convert.
        CharSequence idx = applicationInfo.loadLabel(pm);
        return idx.toString();
    }

    @Override
    public String version() {
        return TaoPackageInfo.getVersion();
    }

    @Override
    public String appkey() {
        return SDKConfig.getInstance().getGlobalAppkey();
    }

    @Override
    public String ttid() {
        return TaoPackageInfo.getTTID();
    }
}
