/*
 * Declares how the app reports the current user ID, and the three outcomes of a login attempt:
 * success, failure or cancellation.
 */
package com.taobao.wopccore.service;

public interface IUserService {
    /**
     * 应用内获取用户ID
     *
     * @return 返回用户ID
     */
    String getUserId();

    /**
     * 登录结果值
     */
    enum LoginState {
        /**
         * 登录成功
         */
        LOGIN_SUCCESS,
        /**
         * 登录失败
         */
        LOGIN_FAILED,

        /**
         * 用户取消登录
         */
        LOGIN_CANCEL

    }
}
