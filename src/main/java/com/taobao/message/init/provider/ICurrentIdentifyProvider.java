/*
 * Supplies the current identity as a string through one getter.
 */
package com.taobao.message.init.provider;

public interface ICurrentIdentifyProvider {
    String getCurrentIdentify();
}
