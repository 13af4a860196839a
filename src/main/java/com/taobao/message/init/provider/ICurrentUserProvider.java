/*
 * Declares the same getCurrentIdentify string getter as ICurrentIdentifyProvider.
 */
package com.taobao.message.init.provider;

public interface ICurrentUserProvider {
    String getCurrentIdentify();
}
