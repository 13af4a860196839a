package com.taobao.message.launcher.login;

/**
 * Signs an account in and out of one message channel; a null callback is allowed.
 */
public interface ILoginService {
    void login(ILoginCallBack callBack);

    void logout(ILogoutCallBack callBack);
}
