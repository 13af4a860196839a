package com.alipay.android.msp.ui.webview.auth;

/**
 * The wallet session got for a sign-in session, and when.
 */
public class CacheWrap {
    public long timeStamp;
    public String alipaySid;
    public String taobaoSid;
}
