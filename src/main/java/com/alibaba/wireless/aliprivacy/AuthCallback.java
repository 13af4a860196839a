/*
 * Receives one AuthType's outcome: a status code and its AuthStatus.
 */
package com.alibaba.wireless.aliprivacy;

public interface AuthCallback {
    void onAuthResult(int i, AuthType authType, AuthStatus authStatus);
}
