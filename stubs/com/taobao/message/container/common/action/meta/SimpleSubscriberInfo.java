// Stand-in for com.taobao.message.container.common.action.meta.SimpleSubscriberInfo, a class that the first commit uses and holds in no file of its package, written from its callers: A subscriber class with the action methods that a precompiled index names for it; each name is looked up on the class as a public method that takes an ActionParam.
package com.taobao.message.container.common.action.meta;

import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.container.common.action.support.SubscriberMethod;

import java.lang.reflect.Method;

/**
 * A subscriber class with the action methods that a precompiled index names for it; each name is
 * looked up on the class as a public method that takes an ActionParam.
 */
public class SimpleSubscriberInfo implements SubscriberInfo {
    private final Class<?> subscriberClass;
    private final SubscriberMethodInfo[] methodInfos;

    public SimpleSubscriberInfo(Class<?> subscriberClass, SubscriberMethodInfo[] methodInfos) {
        this.subscriberClass = subscriberClass;
        this.methodInfos = methodInfos;
    }

    @Override
    public Class<?> getSubscriberClass() {
        return subscriberClass;
    }

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        SubscriberMethod[] methods = new SubscriberMethod[methodInfos.length];
        for (int i = 0; i < methodInfos.length; i++) {
            try {
                Method method = subscriberClass.getMethod(methodInfos[i].methodName, ActionParam.class);
                methods[i] = new SubscriberMethod(method, methodInfos[i].threadMode);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException("no action method " + methodInfos[i].methodName + " on " + subscriberClass, e);
            }
        }
        return methods;
    }
}
