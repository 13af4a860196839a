// Stand-in for com.taobao.message.biz.init.ApplicationBuildInfo: the message SDK's facts about the app build it runs in, read from the app's package
package com.taobao.message.biz.init;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.taobao.message.kit.util.Env;

public class ApplicationBuildInfo {

    /** The app's version code, or 0 when the package can't be read. */
    public static int getVersionCode() {
        try {
            Context context = Env.getApplication();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The name of the process the app runs in, or null when it can't be found. */
    public static String getCurProcessName() {
        return com.taobao.message.kit.util.ProcessUtil.getCurProcessName(Env.getApplication());
    }
}
