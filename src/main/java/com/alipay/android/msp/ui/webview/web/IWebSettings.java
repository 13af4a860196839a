package com.alipay.android.msp.ui.webview.web;

/**
 * The settings of a cashier web view that the cashier sets.
 */
public interface IWebSettings {
    void setSavePassword(boolean save);

    void setJavaScriptEnabled(boolean flag);

    void setDefaultTextEncodingName(String encoding);

    String getUserAgentString();

    void setUserAgentString(String userAgent);
}
