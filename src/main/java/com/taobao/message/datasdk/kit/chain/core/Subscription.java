package com.taobao.message.datasdk.kit.chain.core;

/**
 * What subscribe returns: lets the caller stop receiving items.
 */
public interface Subscription {

    void unsubscribe();

    boolean isUnsubscribed();
}
