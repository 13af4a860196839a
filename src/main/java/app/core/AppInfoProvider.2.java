package app.core;

import android.app.Activity;
import android.app.Application;

import com.taobao.tao.Globals;
import com.taobao.tao.util.GetAppKeyFromSecurity;

/**
 * Supplies the application, the app key, the current activity and a fixed name. Each method
 * forwards to $ipChange instead when that field is set.
 */
public class AppInfoProvider implements com.taobao.wopccore.service.b {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public AppInfoProvider() {

    }

    @Override
    public Application a() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (android.app.Application) ipChange.ipc$dispatch("a.()Landroid/app/Application;", new java.lang.Object[]{this});
        }
        return Globals.getApplication();
    }

    @Override
    public String b() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new java.lang.Object[]{this});
        }
        // Takes the key at index 0 from GetAppKeyFromSecurity.
        return GetAppKeyFromSecurity.getAppKey(0);
    }

    @Override
    public Activity c() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (android.app.Activity) ipChange.ipc$dispatch("c.()Landroid/app/Activity;", new java.lang.Object[]{this});
        }
        return com.taobao.application.common.c.b();
    }

    @Override
    public String d() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new java.lang.Object[]{this});
        }
        // A constant that does not depend on any runtime state.
        return "AliApp";
    }
}
