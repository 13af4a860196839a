/*
 * Pairs a reflected Method with a thread-mode string and caches the method's name in methodString,
 * which Subscription uses for hashing.
 */
package com.taobao.message.container.common.action.support;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class SubscriberMethod {
    public static transient volatile IpChange $ipChange;

    public final Method method;
    public final String threadMode;
    public String methodString;

    public SubscriberMethod(Method method, String threadMode) {
        this.method = method;
        this.threadMode = threadMode;
        methodString = method.getName();
    }
}
