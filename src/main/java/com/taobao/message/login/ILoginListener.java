package com.taobao.message.login;

import com.taobao.message.service.inter.tool.support.EventChannelSupport;

/**
 * Told of each login change of an account (success, cancel, failure, kick-off, logout), and hands
 * each on to the event listeners added to it.
 */
public interface ILoginListener extends EventChannelSupport {
    void onLoginSuccess(String loginId, String extra);

    void onCancelLogin(String loginId, String extra);

    void onLoginFailed(String loginId, String extra, String msg);

    void onKickOff(String loginId, String extra);

    void onLogout(String loginId, String extra, String msg);
}
