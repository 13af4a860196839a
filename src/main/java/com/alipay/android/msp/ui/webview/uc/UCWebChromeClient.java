/*
 * Bridges UC engine chrome callbacks to an IWebChromeClient and passes the delegate the IWebView
 * it was built with in place of the UC view. Console messages and JS prompts go to the delegate
 * first and reach the UC default only when the delegate returns false. Progress and title updates
 * go only to the delegate. A set $ipChange hook takes over each overridden method. Through
 * ipc$super and the private super$ methods, that hook can still call the UC base implementations
 * that these overrides hide.
 */
package com.alipay.android.msp.ui.webview.uc;

import android.webkit.ConsoleMessage;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class UCWebChromeClient extends WebChromeClient {
    public static transient volatile IpChange $ipChange;
    /**
     * Receives every callback and is never null-checked, so it must be non-null before the engine
     * calls in.
     */
    private IWebChromeClient webChromeClient;
    /**
     * Handed to the delegate instead of the UC view; UCWebviewImpl passes itself here.
     */
    private IWebView webView;

    public UCWebChromeClient(IWebView iWebView, IWebChromeClient iWebChromeClient) {
        this.webView = iWebView;
        this.webChromeClient = iWebChromeClient;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's result is unboxed, so it must return a non-null Boolean.
            return ((Boolean) ipChange.ipc$dispatch("onConsoleMessage.(Landroid/webkit/ConsoleMessage;)Z", new Object[]{this, consoleMessage})).booleanValue();
        }
        // A true answer means the delegate consumed the message, and the UC default is skipped.
        if (this.webChromeClient.onConsoleMessage(consoleMessage)) {
            return true;
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onJsPrompt.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/uc/webview/export/JsPromptResult;)Z", new Object[]{this, view, url, message, defaultValue, jsPromptResult})).booleanValue();
        } else if (this.webChromeClient.onJsPrompt(this.webView, url, message, defaultValue, new UCJsPromptResult(jsPromptResult))) {
            return true;
        } else {
            // The UC default runs only when the delegate declines the prompt.
            return super.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onProgressChanged.(Lcom/uc/webview/export/WebView;I)V", new Object[]{this, view, new Integer(newProgress)});
        } else {
            // There is no super call, so progress updates reach only the delegate.
            this.webChromeClient.onProgressChanged(this.webView, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceivedTitle.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, title});
        } else {
            // Title updates likewise skip the base class.
            this.webChromeClient.onReceivedTitle(this.webView, title);
        }
    }

    // Lets a hot patch reach the superclass implementations by method signature.
    public static Object ipc$super(UCWebChromeClient client, String method, Object... args) throws InstantReloadException {
        Boolean result;
        // Switches on String.hashCode() of the method signature; there are cases only for
        // onConsoleMessage and onJsPrompt, the overrides that fall back to super. Any other name
        // throws InstantReloadException that names the method, its hash and this class. The
        // boolean results are boxed because the method returns Object.
        switch (method.hashCode()) {
            case -634514222:
                {
                    boolean onConsoleMessage = client.super$onConsoleMessage((ConsoleMessage) args[0]);
                    result = new Boolean(onConsoleMessage);
                    break;
                }
            case 220271772:
                {
                    boolean onJsPrompt = client.super$onJsPrompt((WebView) args[0], (String) args[1], (String) args[2],
                            (String) args[3], (JsPromptResult) args[4]);
                    result = new Boolean(onJsPrompt);
                    break;
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        method, Integer.valueOf(method.hashCode()), "com/alipay/android/msp/ui/webview/uc/UCWebChromeClient"));
        }
        return result;
    }

    /**
     * A static method can't call super on an instance, so these private bridges do it for
     * ipc$super.
     */
    private boolean super$onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    private boolean super$onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
    }
}
