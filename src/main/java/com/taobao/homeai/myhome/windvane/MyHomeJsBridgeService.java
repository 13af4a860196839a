/*
 * Serves as a bridge lookup: getBridgeClass maps the name "IHEMyHome" to MyHomeRefreshPlugin and
 * "ihomePost" to PostPlugin, returning null for anything else, while onBind returns null so the
 * service offers no binder.
 */
package com.taobao.homeai.myhome.windvane;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.b;
import android.taobao.windvane.jsbridge.c;
import android.text.TextUtils;

public class MyHomeJsBridgeService extends Service implements b {
    static {
        // Runs once when the class is first loaded, passing the home page package and its
        // application class name.
        com.android.tools.ir.runtime.b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
        // and the user page bundle's own
        com.android.tools.ir.runtime.b.a("com.taobao.homeai.myhome").a("com.taobao.homeai.myhome.MyHomeApplication", null);
    }


    public MyHomeJsBridgeService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Class<? extends c> getBridgeClass(String s) {
        // Null or empty names return null before any comparison, and the later matches are
        // case-sensitive.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        if (s.equals("IHEMyHome")) {
            return MyHomeRefreshPlugin.class;
        }
        if (s.equals("ihomePost")) {
            return PostPlugin.class;
        }
        return null;
    }
}
