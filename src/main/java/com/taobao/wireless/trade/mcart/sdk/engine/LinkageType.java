/*
 * Lists three linkage types, UNKOWN, REQUEST and REFRESH, in that order, so UNKOWN has ordinal 0.
 * Also holds the static hot-patch hook and its super-call entry point.
 */
package com.taobao.wireless.trade.mcart.sdk.engine;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum LinkageType {
    UNKOWN,
    REQUEST,
    REFRESH;
    public static transient volatile IpChange $ipChange;

    // Hot-patch super-call hook; no method is routed here, so every lookup fails.
    public static Object ipc$super(LinkageType linkageType, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        // Always throws, because no method name is matched before this line.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/wireless/trade/mcart/sdk/engine/LinkageType"));
    }
}
