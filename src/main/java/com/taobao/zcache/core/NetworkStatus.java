/*
 * Enumerates network states, each carrying a fixed integer code from 0 to 3 in value.
 */
package com.taobao.zcache.core;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum NetworkStatus {
    None(0),
    WiFi(1),
    SlowCellular(2),
    FastCellular(3),;

    public transient static volatile IpChange $ipChange;

    public final int value;

    NetworkStatus(int value) {
        this.value = value;
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class; the hashCode call before it does not change the result.
     */
    public static Object ipc$super(NetworkStatus status, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/zcache/core/NetworkStatus"));
    }
}
