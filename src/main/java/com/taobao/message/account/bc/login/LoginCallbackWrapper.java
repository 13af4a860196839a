/*
 * Gives every ILoginCallBack method an empty body. A subclass can override only the events it
 * handles and leave the rest as no-ops.
 */
package com.taobao.message.account.bc.login;

import java.util.List;

/**
 * ILoginCallBack的空实现.
 */

public class LoginCallbackWrapper implements ILoginCallBack {
    @Override
    public void onSuccess(String userId, String sid) {

    }

    @Override
    public void onReLoginSuccess() {

    }

    @Override
    public void onLoggingIn() {

    }

    @Override
    public void onFailed(int errorCode, String errorString) {

    }

    @Override
    public void onKickOff(int cause, String title, String content) {

    }

    @Override
    public void onOtherPlatformLoginStatusChange(List<LogonInfo> list) {

    }

    @Override
    public void onLogout() {

    }
}
