// Stand-in for com.taobao.message.service.inter.DataSDKExtDependencyProvider, an interface that the first commit uses and holds in no file of its package, written from its callers: Hands DataSDKEntry the extension services to register for one account and channel.
package com.taobao.message.service.inter;

/**
 * Hands DataSDKEntry the extension services to register for one account and channel.
 */
public interface DataSDKExtDependencyProvider {
    DataSDKExtService getDataSDKExtService();
}
