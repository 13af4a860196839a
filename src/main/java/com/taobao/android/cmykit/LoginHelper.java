/*
 * Checks whether the login session is valid and, when it is not, starts a login; callers treat
 * tryLogin's true result as a reason to abandon the current action.
 */
package com.taobao.android.cmykit;

import com.taobao.homeai.beans.impl.IHomeLogin;

public class LoginHelper {

    /**
     *
     * @return 已登录返回false，未登录则发起登录并返回true
     */
    public static boolean tryLogin() {
        if (isLoggedIn()) {
            return false;
        }
        IHomeLogin.getInstance().loginLegacy(true, true, null, null);
        return true;

    }

    public static boolean isLoggedIn() {
        return IHomeLogin.getInstance().isSessionValid();
    }
}
