/*
 * Names two linkage actions, REFRESH and REQUEST, and holds the static hot-patch hook together
 * with its super-call entry point.
 */
package com.taobao.wireless.trade.mcart.sdk.engine;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum LinkageAction {
    REFRESH,
    REQUEST;
    public static transient volatile IpChange $ipChange;

    // Hot-patch super-call hook; no method is routed here, so every lookup fails.
    public static Object ipc$super(LinkageAction linkageAction, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        // Builds the message from the requested name, its hash code and this enum's path, then
        // throws it.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/wireless/trade/mcart/sdk/engine/LinkageAction"));
    }
}
