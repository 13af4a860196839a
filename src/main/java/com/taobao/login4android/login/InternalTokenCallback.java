package com.taobao.login4android.login;

/**
 * Hears the result of a request for a sign-in token.
 */
public interface InternalTokenCallback {
    void onSucess(String token);

    void onFail(String failCode, String failInfo);
}
