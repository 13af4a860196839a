// Stand-in for the UC web core's chrome client (com.uc.webview.export.WebChromeClient): told of a UC web view's console lines, prompts, progress and title; by default it handles none, as the platform's client.
package com.uc.webview.export;

import android.webkit.ConsoleMessage;

public class WebChromeClient {
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
