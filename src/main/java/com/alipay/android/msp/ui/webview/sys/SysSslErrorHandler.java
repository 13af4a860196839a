/*
 * Wraps the platform SslErrorHandler behind ISslErrorHandler, so SysWebViewClient's proxy can
 * continue or abort a load after a certificate error. Both methods forward directly to the
 * handler, or to the $ipChange dispatcher when one is set.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.webkit.SslErrorHandler;

import com.alipay.android.msp.ui.webview.web.ISslErrorHandler;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 响应SSL错误的回调的系统支持类.
 *
 */
public class SysSslErrorHandler implements ISslErrorHandler {
    public transient static volatile IpChange $ipChange;
    /**
     * Unlike SysJsPromptResult, there is no null check here, so a null handler makes proceed and
     * cancel throw NullPointerException.
     */
    private SslErrorHandler sslErrorHandler;

    /**
     * 构造函数.
     *
     * @param handler系统错误处理
     */
    public SysSslErrorHandler(SslErrorHandler handler) {
        sslErrorHandler = handler;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.ISslErrorHandler#proceed()
     */
    @Override
    public void proceed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("proceed.()V", new Object[]{this});
            return;
        }

        // Tells the WebView to go on loading despite the certificate error.
        sslErrorHandler.proceed();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.ISslErrorHandler#cancel()
     */
    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
            return;
        }

        sslErrorHandler.cancel();
    }
}
