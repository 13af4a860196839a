package com.taobao.message.launcher.login;

import com.taobao.message.service.inter.tool.event.EventListener;

/**
 * Signs an account in and out of one message channel; a null callback is allowed.
 */
public interface ILoginService {
    void login(ILoginCallBack callBack);

    void logout(ILogoutCallBack callBack);

    /** Told of each login status event (its status code as the event's type, its parameters as the content). */
    void registerLoginListener(EventListener listener);

    void unRegisterListener(EventListener listener);
}
