package com.taobao.message.kit.provider;

import com.taobao.message.kit.callback.CallBack;

/**
 * The app's sign-in state for the message SDK, per account identifier.
 */
public interface IAppLoginStateProvider {
    boolean isLogin(String identifier);

    void login(String identifier, boolean isForce);

    void applyToken(String identifier, CallBack callback);

    String getSid(String identifier);
}
