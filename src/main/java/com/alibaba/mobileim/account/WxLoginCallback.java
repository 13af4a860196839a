/*
 * Listener for one account's login lifecycle: progress, success with session credentials, relogin,
 * failure, kick-off, logout and other platforms' sessions.
 */
package com.alibaba.mobileim.account;

import com.alibaba.mobileim.channel.itf.mimsc.LogonSessionInfo;

import java.util.List;

public interface WxLoginCallback {
    void onFailed(int code, String message);

    void onKickOff(int code, String message, String extra);

    void onLoggingIn();

    void onLogout();

    void onOtherPlatformLoginStatusChange(List<LogonSessionInfo> sessions);

    void onReLoginSuccess();

    void onSuccess(String userId, String sid, String secret);
}
