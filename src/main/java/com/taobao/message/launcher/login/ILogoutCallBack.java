package com.taobao.message.launcher.login;

/**
 * The outcome of a message channel sign-out.
 */
public interface ILogoutCallBack {
    void onLogoutSuccess(Long userId);

    void onLogoutError(String errorCode, String errorInfo);
}
