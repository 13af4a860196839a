// Stand-in for com.taobao.message.container.common.action.meta.SubscriberMethodInfo, a class that the first commit uses and holds in no file of its package, written from its callers: One action method of a precompiled index: its name and the thread it runs on.
package com.taobao.message.container.common.action.meta;

/**
 * One action method of a precompiled index: its name and the thread it runs on.
 */
public class SubscriberMethodInfo {
    final String methodName;
    final String threadMode;

    public SubscriberMethodInfo(String methodName, String threadMode) {
        this.methodName = methodName;
        this.threadMode = threadMode;
    }
}
