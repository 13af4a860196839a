/*
 * Resolves a device id, and a provider registered with RVProxy takes priority. Otherwise the
 * platform string decides: "AP" creates and registers RVToolsAlipayDeviceIdProvider so later calls
 * reuse it, "TB" builds a time-based id and anything else gives "unknown".
 */
package com.alibaba.ariver.tools.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.android.alibaba.ip.runtime.IpChange;

public class RVToolsDeviceIdUtils {
    public static transient volatile IpChange $ipChange;

    public static String getDeviceId(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;",new Object[0]);
        }
        RVToolsDeviceIdProvider deviceIdProvider = RVProxy.get(RVToolsDeviceIdProvider.class);
        if (deviceIdProvider != null) {
            return deviceIdProvider.getDeviceId();
        }
        String platform = RVToolsPlatformUtil.getPlatform();
        if ("AP".equalsIgnoreCase(platform)) {
            RVToolsDeviceIdProvider provider = new RVToolsAlipayDeviceIdProvider();
            RVProxy.set(RVToolsDeviceIdProvider.class,provider);
            return provider.getDeviceId();
        }else if ("TB".equalsIgnoreCase(platform)){
            // This value is not cached, so each call returns a different id, "TB_" followed by the
            // current millisecond count.
            return "TB_" + System.currentTimeMillis();
        }
        return "unknown";
    }
}
