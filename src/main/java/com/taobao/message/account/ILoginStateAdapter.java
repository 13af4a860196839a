/*
 * Adapter used to start login, check login state per appKey and env, request a token and read the
 * sid.
 */
package com.taobao.message.account;

import com.taobao.message.kit.callback.CallBack1;

/**
 * 登录状态适配器
 */
public interface ILoginStateAdapter {

    void login(boolean show);

    boolean isLogin(String appKey, String env);

    void applyToken(CallBack1 callBack1);

    String getSid();

}
