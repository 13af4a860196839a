package com.taobao.message.account.bc.login;

import java.util.List;

/**
 * 登录操作的回调
 */
public interface ILoginCallBack {
    /**
     * 登录成功
     * @param userId 用户id
     * @param sid sid
     */
    void onSuccess(String userId, String sid);

    /**
     * 重新登录成功
     */
    void onReLoginSuccess();

    /**
     * 正在登录中
     */
    void onLoggingIn();

    /**
     * 登录失败
     */
    void onFailed(int errorCode, String errorString);

    /**
     * 被踢
     */
    void onKickOff(int reason, String title, String content);

    /**
     * 其它设备的登录状态回调
     */
    void onOtherPlatformLoginStatusChange(List<LogonInfo> list);

    /**
     * 退出登录后的回调
     */
    void onLogout();
}
