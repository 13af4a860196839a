/*
 * Adapts the platform JsPromptResult to the IJsPromptResult interface, so the answer to a
 * JavaScript prompt can be given without touching android.webkit types. SysWebChromeClient builds
 * one of these for each onJsPrompt call and hands it to its proxy, which then calls cancel or one
 * of the confirm methods. Each method forwards to the wrapped result. When the static $ipChange
 * field holds a dispatcher, every method instead sends its call there, tagged with a
 * name-and-descriptor string, and skips its own body.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.webkit.JsPromptResult;

import com.alipay.android.msp.ui.webview.web.IJsPromptResult;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * WebChromeClient处理Js对话框回调的抽象接口类.
 *
 */
public class SysJsPromptResult implements IJsPromptResult {
    public transient static volatile IpChange $ipChange;
    /**
     * The wrapped platform result, which may be null; in that case cancel and both confirm methods
     * do nothing.
     */
    private JsPromptResult jsPromptResult;

    /**
     * 构造函数.
     *
     * @param result
     */
    public SysJsPromptResult(JsPromptResult result) {
        jsPromptResult = result;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IJsPromptResult#cancel()
     */
    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
            return;
        }

        if (jsPromptResult != null) {
            jsPromptResult.cancel();
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IJsPromptResult#confirm()
     */
    @Override
    public void confirm() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("confirm.()V", new Object[]{this});
            return;
        }

        if (jsPromptResult != null) {
            jsPromptResult.confirm();
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see com.alipay.android.msp.ui.webview.web.IJsPromptResult#confirm(java.lang.String)
     */
    @Override
    public void confirm(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("confirm.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }

        // The given string becomes the value that the page's prompt() call returns; the
        // no-argument confirm leaves the value to the platform.
        if (jsPromptResult != null) {
            jsPromptResult.confirm(value);
        }
    }
}
