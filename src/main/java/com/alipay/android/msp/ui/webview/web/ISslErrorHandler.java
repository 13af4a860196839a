package com.alipay.android.msp.ui.webview.web;

/**
 * Goes on with or cancels a load that met a certificate error.
 */
public interface ISslErrorHandler {
    void proceed();

    void cancel();
}
