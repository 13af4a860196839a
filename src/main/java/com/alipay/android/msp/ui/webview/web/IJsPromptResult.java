package com.alipay.android.msp.ui.webview.web;

/**
 * The answer to a page's prompt.
 */
public interface IJsPromptResult {
    void cancel();

    void confirm();

    void confirm(String value);
}
