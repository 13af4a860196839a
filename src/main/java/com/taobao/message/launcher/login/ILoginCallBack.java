package com.taobao.message.launcher.login;

/**
 * The outcome of a message channel sign-in: the signed-in user id, or an error.
 */
public interface ILoginCallBack {
    void onLoginSuccess(Long userId);

    void onLoginError(String errorCode, String errorInfo);
}
