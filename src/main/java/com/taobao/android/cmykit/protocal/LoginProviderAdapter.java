/*
 * Answers the media library's questions about the user by delegating to the app's login and
 * identity-verification singletons. It also registers login broadcast receivers against the
 * application context. The library reaches it through the registry's system-environment getter,
 * which builds a new instance on each call.
 */
package com.taobao.android.cmykit.protocal;

import android.content.BroadcastReceiver;
import android.text.TextUtils;

import app.media.AppContextHolder;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.IdentityVerify;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import app.media.ICompleteCallback;
import app.media.ISystemEnv;

/**
 * Describe: 适配器. 自主提供登陆接口
 * Usage: 通过 ServiceRegistry 注册进去.
 */

public class LoginProviderAdapter implements ISystemEnv {


    /**
     * 获取用户ID
     */
    @Override
    public String getUserId() {
        return IHomeLogin.getInstance().getUserId();
    }

    @Override
    public boolean isLogin() {
        // The empty-id check runs first, so the verification call happens only when a user id
        // exists, and its result must also be true.
        return !TextUtils.isEmpty(getUserId()) && IdentityVerify.getInstance().redirectIfUnverified();
    }

    @Override
    public void login(final ICompleteCallback callback) {

        // Only success is forwarded. On failure the caller's callback is never invoked.
        verifyCallback = new IdentityVerify.VerifyCallback() {
            @Override
            public void onSuccess() {
                callback.onComplete();
            }

            @Override
            public void onFailure(String msg) {

            }
        };
        IdentityVerify.getInstance().verifyIdentity(verifyCallback);


    }

    @Override
    public boolean login() {
        return IHomeLogin.getInstance().loginWithFlag(true);
    }

    @Override
    public String getSessionId() {
        return IHomeLogin.getInstance().getSid();
    }

    @Override
    public String getUserNick() {
        return IHomeLogin.getInstance().getCachedUserName();
    }

    @Override
    public void registerLoginReceiver(BroadcastReceiver receiver) {

        // Registration and unregistration both use the context from AppContextHolder. Pass the
        // same receiver instance to unregister it.
        LoginBroadcastHelper.registerLoginReceiver(AppContextHolder.getContext(),receiver);
    }

    @Override
    public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        LoginBroadcastHelper.unregisterLoginReceiver(AppContextHolder.getContext(),receiver);
    }

    @Override
    public boolean isUserBlocked() {
        return IHomeLogin.getInstance().isForbiddenAll();
    }


    /**
     * Holds the callback from the most recent login call on this instance. Each call replaces it.
     */
    private IdentityVerify.VerifyCallback verifyCallback;


}
