/*
 * Adds a protocol name and URL to WopcAuthInfo.
 */
package com.taobao.wopccore.auth.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WopcOpenLinkAuthInfo extends WopcAuthInfo {
    public static transient volatile IpChange $ipChange;
    public String protocolName;
    public String protocolUrl;

    /**
     * No method name is routed to a superclass here, so any call throws InstantReloadException
     * with the method name and its hash.
     */
    public static Object ipc$super(WopcOpenLinkAuthInfo info, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/wopccore/auth/model/WopcOpenLinkAuthInfo"));
    }
}
