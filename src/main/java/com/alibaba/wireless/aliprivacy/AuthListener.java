package com.alibaba.wireless.aliprivacy;

/**
 * Told how a request for an authorization ended: a result code, the type and its status.
 */
public interface AuthListener {

    void onResult(int result, AuthType type, AuthStatus status);
}
