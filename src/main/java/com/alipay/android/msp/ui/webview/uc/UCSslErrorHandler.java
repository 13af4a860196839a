/*
 * Adapts a UC SslErrorHandler to ISslErrorHandler, so a decision to proceed or cancel on a
 * certificate error reaches the UC engine. A non-null $ipChange takes each call; otherwise the
 * call goes straight to the wrapped handler.
 */
package com.alipay.android.msp.ui.webview.uc;

import com.alipay.android.msp.ui.webview.web.ISslErrorHandler;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.SslErrorHandler;

public class UCSslErrorHandler implements ISslErrorHandler {
    public static transient volatile IpChange $ipChange;
    private SslErrorHandler sslErrorHandler;

    public UCSslErrorHandler(SslErrorHandler sslErrorHandler) {
        this.sslErrorHandler = sslErrorHandler;
    }

    @Override
    public void proceed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("proceed.()V", new Object[]{this});
        } else {
            // There is no null check here, unlike UCJsPromptResult, so a handler built with null
            // throws NullPointerException on either call.
            sslErrorHandler.proceed();
        }
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
        } else {
            sslErrorHandler.cancel();
        }
    }
}
