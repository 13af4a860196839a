package com.alipay.android.msp.ui.webview.auth;

/**
 * Told how an automatic sign-in to the wallet's pages ended.
 */
public interface AutoLoginCallback {
    void onAutoLogin(AutoLoginResult autoLoginResult);
}
