package com.ali.user.mobile.login.ui;

import com.ali.user.mobile.model.LoginParam;

/**
 * Holds the parameters a login screen was opened with.
 */
public class LoginPresenter {
    private final LoginParam loginParam;

    public LoginPresenter(LoginParam loginParam) {
        this.loginParam = loginParam;
    }

    public LoginParam getLoginParam() {
        return loginParam;
    }
}
