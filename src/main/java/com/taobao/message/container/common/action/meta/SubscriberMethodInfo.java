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
