/*
 * Enum of the two component kinds, NATIVE and DINAMIC; it carries no data of its own.
 */
package com.taobao.homeai.publisher.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum ComponentType {

    NATIVE,
    DINAMIC;

    public static transient volatile IpChange $ipChange;

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class path, because no method names are matched here.
     */
    public static Object ipc$super(ComponentType componentType, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/enums/ComponentType"));
    }
}
