package com.alipay.android.msp.ui.webview.auth;

/**
 * How an automatic sign-in ended: {@code resultCode} "1000" signed in (with the wallet's session
 * id), "1001" not.
 */
public class AutoLoginResult {
    public String resultCode;
    public String alipaySid;
}
