/*
 * Answers environment questions from static state: debug mode, the app's debuggable flag, a
 * Chinese system locale, and a fixed host package name. Debug mode is on when forced through
 * setForceDebug, or when WindVaneLog reports debug enabled and the app is debuggable. The
 * debuggable flag is read lazily from WVConfig.application and cached once that field is non-null.
 * Each public method first hands the call to $ipChange when it is set.
 */
package android.taobao.windvane.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import android.taobao.windvane.config.WVConfig;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 环境工具类，支持是否是debug环境等
 *
 */
public class EnvironmentUtil {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Set only after a successful read, so calls made before WVConfig.application is assigned
     * report false and retry on the next call.
     */
    private static boolean initialized = false;
    private static boolean isDebuggable = false;
    private static boolean forceDebug = false;

    public static boolean isDebugMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        } else if (!forceDebug && (!WindVaneLog.isDebugEnabled() || !isAppDebuggable())) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isAppDebuggable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        // This unsynchronized check skips the lock once the flag is cached; initDebuggable repeats
        // the check under the lock.
        if (!initialized) {
            initDebuggable();
        }
        return isDebuggable;
    }

    private static synchronized void initDebuggable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[0]);
        } else if (!initialized) {
            try {
                Application application = WVConfig.application;
                if (application != null) {
                    isDebuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    initialized = true;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Forcing debug makes isDebugMode return true regardless of logging or the debuggable flag.
     */
    public static void setForceDebug(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{new Boolean(z)});
        } else {
            forceDebug = z;
        }
    }

    public static boolean isChineseLocale() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[0])).booleanValue();
        }
        try {
            // Uses contains rather than equals, so any language code containing zh matches; a
            // missing locale or any other failure yields false.
            if (Resources.getSystem().getConfiguration().locale.getLanguage().contains("zh")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isTaobaoApp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[0])).booleanValue();
        } else if (WVConfig.application == null) {
            return false;
        } else {
            return "com.taobao.taobao".equals(WVConfig.application.getPackageName());
        }
    }
}
