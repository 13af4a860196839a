/*
 * Static store for the app config that the service side reads: RangerService's binder passes the
 * config given to setCompat into setConfig, and the getters then read context, app version, utdid
 * and user id from it. Each method except getDirName first checks the static $ipChange hook and,
 * when it is set, returns whatever its ipc$dispatch gives for the method descriptor and arguments
 * instead of running its body. setConfig has to run before the getters, because they call methods
 * on the stored config.
 */
package com.taobao.ranger;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.api.RangerAppConfig;
import com.taobao.ranger.api.RangerOptions;
import com.taobao.ranger3.util.RangerLog;

public class RangerHolder {
    public static transient volatile IpChange $ipChange;

    /**
     * Null until setConfig runs; a later setConfig call replaces it.
     */
    public static RangerAppConfig config;
    /**
     * When true, setContext throws instead of only logging.
     */
    public static boolean strictMode = false;
    public static final ThreadLocal<RangerOptions> options = new ThreadLocal<>();


    public static void setConfig(RangerAppConfig config) {
        IpChange $ipChange = RangerHolder.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/ranger/api/b;)V", new Object[]{config});
            return;
        }

        RangerHolder.config = config;
    }

    public static Context getContext() {
        IpChange $ipChange = RangerHolder.$ipChange;
        return $ipChange != null ? (Context) $ipChange.ipc$dispatch("a.()Landroid/content/Context;", new Object[0]) : getConfig().getContext();
    }

    /**
     * 不再支持，严格模式下直接抛异常，否则只打日志
     *
     * @param context
     */
    @Deprecated
    public static void setContext(Context context) {
        IpChange $ipChange = RangerHolder.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
        } else if (strictMode) {
            throw new RuntimeException("'setGlobalContext' is no longer support, use 'setCompat' instead");
        } else {
            RangerLog.error("'setGlobalContext' is no longer support, use 'setCompat' instead");
        }
    }

    public static String getVersion() {
        IpChange $ipChange = RangerHolder.$ipChange;
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]) : getConfig().getAppVersion();
    }

    public static String getSdkVersion() {
        IpChange $ipChange = RangerHolder.$ipChange;
        // Prefixes "4.0_" to the config's user id, and getDirName reuses the result as the data
        // folder name: with BaseRangerAppConfig's default user id "0" this gives "4.0_0", and a
        // null user id gives "4.0_null" by string concatenation.
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[0]) : "4.0_" + getConfig().getUserId();
    }

    public static String getUtdid() {
        IpChange $ipChange = RangerHolder.$ipChange;
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[0]) : getConfig().getUtdid();
    }

    /**
     * The folder under files/Ranger that holds the current data: named by the SDK version and the user, so another
     * user or version starts a new one.
     */
    public static String getDirName() {
        return getSdkVersion();
    }

    public static RangerAppConfig getConfig() {
        IpChange $ipChange = RangerHolder.$ipChange;
        return $ipChange != null ? (RangerAppConfig) $ipChange.ipc$dispatch("e.()Lcom/taobao/ranger/api/b;", new Object[0]) : config;
    }


}
