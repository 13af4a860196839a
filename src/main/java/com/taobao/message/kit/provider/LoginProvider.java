/*
 * Declares login state and actions per target id, mapping between user id and nick, and session
 * validity checks.
 */
package com.taobao.message.kit.provider;

import android.support.annotation.NonNull;

public interface LoginProvider {


    @NonNull
    int getAccountType(String targetId);
    boolean isLogin(String targetId);
    void login(boolean retry);
    String getUserId(String nick);
    String getNick(String userid);

    /**
     * 如果依赖的平台，没有切账号的动作，可默认返回ture
     */
    boolean checkSessionValid(String targetId);
}
