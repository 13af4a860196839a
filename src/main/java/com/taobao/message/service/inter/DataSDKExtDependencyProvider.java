package com.taobao.message.service.inter;

/**
 * Hands DataSDKEntry the extension services to register for one account and channel.
 */
public interface DataSDKExtDependencyProvider {
    DataSDKExtService getDataSDKExtService();
}
