/*
 * Enum of three environments whose public value field holds a fixed int, from Debug 0 to Release
 * 2.
 */
package com.taobao.zcache;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public enum Environment {

    Debug(0),

    Daily(1),

    Release(2);

    public final int value;

    Environment(int value) {
        this.value = value;
    }

    public static transient volatile IpChange $ipChange;

    /**
     * No method name is handled here, so every call throws InstantReloadException with the name
     * and its hash.
     */
    public static Object ipc$super(Environment environment, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/zcache/Environment"));
    }
}
