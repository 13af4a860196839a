/*
 * Registers a TLog extension with TLogExtensionRegistry only while FeatureFlags4.bTlogExtend is
 * true. Each call that passes the check creates and registers a new instance.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 注册TLog扩展
 */
public class TLogRegistrar {
    public static transient volatile IpChange $ipChange;
    public static void registerTLog(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerTLog.()V", new Object[0]);
            return;
        }
        // The flag is read at call time, so turning it off later does not affect a registration
        // already made.
        if(FeatureFlags4.bTlogExtend){
            TLogExtensionRegistry.register(new com.ut.mini.internal.d());
        }
    }
}
