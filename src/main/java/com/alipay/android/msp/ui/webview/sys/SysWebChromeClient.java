/*
 * Bridges platform WebChromeClient callbacks to an IWebChromeClient proxy, so consumers receive
 * the IWebView wrapper instead of the platform WebView. SysWebViewImpl.setWebChromeClient creates
 * it and passes itself as the view. Each callback replaces the platform view with mWebView, and
 * prompt results are wrapped in SysJsPromptResult. The callbacks that return a boolean fall back
 * to the platform default only when the proxy returns false. A set $ipChange dispatcher takes over
 * each call.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 运行在当前活动中的WebChromChromeClient代理类.
 *
 */
public class SysWebChromeClient extends WebChromeClient {
    public transient static volatile IpChange $ipChange;
    /**
     * Receiver of every callback; not null-checked, so it must be non-null before the WebView
     * fires any event.
     */
    private IWebChromeClient mProxy;
    /**
     * Wrapper passed to the proxy in place of the platform WebView argument.
     */
    private IWebView mWebView;

    /**
     * 构造函数.
     *
     * @param webClient
     * @param proxy
     */
    public SysWebChromeClient(IWebView webClient, IWebChromeClient proxy) {
        mWebView = webClient;
        mProxy = proxy;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView, int)
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onProgressChanged.(Landroid/webkit/WebView;I)V", new Object[]{this, view, newProgress});
            return;
        }

        // The platform view argument is dropped; progress runs from 0 to 100 as the page loads.
        mProxy.onProgressChanged(mWebView, newProgress);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedTitle.(Landroid/webkit/WebView;Ljava/lang/String;)V", new Object[]{this, view, title});
            return;
        }

        mProxy.onReceivedTitle(mWebView, title);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebChromeClient#onJsPrompt(android.webkit.WebView, java.lang.String, java.lang.String, java.lang.String, android.webkit.JsPromptResult)
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onJsPrompt.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsPromptResult;)Z", new Object[]{this, view, url, message, defaultValue, result});
        }

        boolean flag = false;
        // A new wrapper is made for each prompt. If the proxy returns true, it owns the reply and
        // must confirm or cancel through this object, or the page's prompt() call never returns.
        SysJsPromptResult promptResult = new SysJsPromptResult(result);

        flag = mProxy.onJsPrompt(mWebView, url, message, defaultValue, promptResult);

        // Short-circuit: super runs only when the proxy returned false, so the platform's default
        // prompt handling applies only in that case.
        return flag || super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onConsoleMessage.(Landroid/webkit/ConsoleMessage;)Z", new Object[]{this, consoleMessage});
        }

        boolean flag = false;

        flag = mProxy.onConsoleMessage(consoleMessage);

        // Same rule as onJsPrompt: true from the proxy marks the message as handled, and super is
        // not asked.
        return flag || super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConsoleMessage.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, message, lineNumber, sourceID});
            return;
        }

        // The older three-argument form is passed to the proxy as is, with no super call and no
        // view argument.
        mProxy.onConsoleMessage(message, lineNumber, sourceID);
    }
}
