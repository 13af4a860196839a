/*
 * Exposes a small subset of a WebView's WebSettings through IWebSettings. The constructor fetches
 * the settings object once from the given WebView. Each setter or getter forwards to it, unless
 * $ipChange is set. SysWebViewImpl creates one right after building its WebView and returns it
 * from getWebSettings.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.android.msp.ui.webview.web.IWebSettings;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 系统WebSettings的代理类.
 *
 */
public class SysWebSettings implements IWebSettings {
    public transient static volatile IpChange $ipChange;
    private WebSettings webSettings;
    private WebView webView;

    /**
     * 构造函数.
     *
     * @param webView
     */
    public SysWebSettings(WebView webView) {
        this.webView = webView;
        // The view must be non-null. Settings are read once here and reused, so every later call
        // acts on this one object.
        webSettings = this.webView.getSettings();
    }

    @Override
    public void setSavePassword(boolean save) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSavePassword.(Z)V", new Object[]{this, save});
            return;
        }

        webSettings.setSavePassword(save);
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setJavaScriptEnabled.(Z)V", new Object[]{this, flag});
            return;
        }

        // Scripts must be enabled for pages to call prompt() through onJsPrompt or for
        // evaluateJavascript to run anything.
        webSettings.setJavaScriptEnabled(flag);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDefaultTextEncodingName.(Ljava/lang/String;)V", new Object[]{this, encoding});
            return;
        }

        // The encoding used when a page declares none, for example "utf-8".
        webSettings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public String getUserAgentString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUserAgentString.()Ljava/lang/String;", new Object[]{this});
        }

        // Returns the current user agent, which is the platform default unless setUserAgentString
        // has replaced it.
        return webSettings.getUserAgentString();
    }

    @Override
    public void setUserAgentString(String userAgent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserAgentString.(Ljava/lang/String;)V", new Object[]{this, userAgent});
            return;
        }

        // Per the platform contract, a null or empty string restores the default user agent.
        webSettings.setUserAgentString(userAgent);
    }
}
