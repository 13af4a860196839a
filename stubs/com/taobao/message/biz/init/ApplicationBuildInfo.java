// Stand-in for the IM SDK's build info of the host app: its version code, read from the package manager.
package com.taobao.message.biz.init;

import android.content.Context;

import com.taobao.message.kit.util.Env;

public class ApplicationBuildInfo {

    /** The host app's version code; 0 when the package can't be read. */
    public static int getVersionCode() {
        Context context = Env.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
