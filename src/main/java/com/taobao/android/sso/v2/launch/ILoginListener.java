package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

/** The outcome of an SSO hand-over: the signed-in app's result, or why there is none. */
public interface ILoginListener {

    void onSuccess(Intent intent);

    void onFail(SSOException e);
}
