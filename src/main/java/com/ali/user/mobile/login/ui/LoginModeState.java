package com.ali.user.mobile.login.ui;

/**
 * Which form the recommend-login screen shows.
 */
public enum LoginModeState {
    ACCOUNT_INPUT, PASSWORD_INPUT
}
