// Stand-in for the cashier web view's chrome client interface (com.alipay.android.app.ui.webview.web.IWebChromeClient): the page's console, prompts, progress and title, as the cashier's web views hand them on.
package com.alipay.android.app.ui.webview.web;

import android.webkit.ConsoleMessage;

import com.alipay.android.msp.ui.webview.web.IJsPromptResult;
import com.alipay.android.msp.ui.webview.web.IWebView;

public interface IWebChromeClient {
    void onConsoleMessage(String message, int lineNumber, String sourceID);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean onJsPrompt(IWebView view, String url, String message, String defaultValue, IJsPromptResult result);

    void onProgressChanged(IWebView view, int progress);

    void onReceivedTitle(IWebView view, String title);
}
