/*
 * Turns engine chrome callbacks into bridge calls and plugin events: console messages or
 * JavaScript prompts that carry the bridge prefix have it stripped and are forwarded to
 * JsBridgeImpl.callNative. Title changes become an h5PageReceivedTitle event dispatched through
 * the wrapping IH5WebView. Which channel is honoured depends on the policy value H5BridgePolicy
 * returns.
 */
package com.alipay.android.msp.ui.webview.web;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.jsbridge.JsBridgeImpl;

/**
 * WebChromeClient代理类；
 * 接收内核回调取得的数据，处理JS桥消息并分发页面事件
 *
 */
public class WebChromeClientProxy implements com.alipay.android.app.ui.webview.web.IWebChromeClient {

    private IH5WebView webView;

    private JsBridgeImpl jsBridge;

    public WebChromeClientProxy(IH5WebView webView, JsBridgeImpl jsBridge) {
        this.webView = webView;
        this.jsBridge = jsBridge;
    }

    /**
     * This three-argument console callback forwards every message without checking the bridge
     * policy.
     */
    @Override
    public void onConsoleMessage(String consoleMessage, int lineNumber, String sourceID) {
        handleBridgeMessage(consoleMessage);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        boolean result = false;
        // policy 0: bridge messages arrive via console
        if (consoleMessage != null && H5BridgePolicy.get() == 0) {
            result = handleBridgeMessage(consoleMessage.message());
        }
        return result;
    }

    @Override
    public boolean onJsPrompt(IWebView view, String url, String message, String defaultValue, IJsPromptResult result) {
        boolean resultBool = false;
        // policy 1: bridge messages arrive via prompt
        if ((!TextUtils.isEmpty(message)) && H5BridgePolicy.get() == 1) {
        	// The prompt is confirmed with "true" only when the message was a bridge message;
        	// otherwise false is returned and the engine handles the prompt itself.
        	if(handleBridgeMessage(message))
        	{
        		result.confirm("true");
        		resultBool = true;
        	}
        }
        return resultBool;
    }

    /**
     * Example: "h5container.message: {...}" passes "{...}" to callNative and returns true; a
     * message without the exact prefix, one with nothing after it, or a missing bridge returns
     * false.
     */
    private boolean handleBridgeMessage(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.startsWith("h5container.message: ")) {
            String bridgeMsg = msg.substring("h5container.message: ".length());
            if (jsBridge != null && !TextUtils.isEmpty(bridgeMsg)) {
                jsBridge.callNative(bridgeMsg);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProgressChanged(IWebView webView, int progress) {
    }

    @Override
    public void onReceivedTitle(IWebView webView, String title) {
        // The event carries the URL read from the engine view passed to this callback, not from
        // the wrapper held in the field.
        JSONObject param = new JSONObject();
        param.put("url", webView.getUrl());
        H5Event event = new H5Event.Builder().action("h5PageReceivedTitle").param(param).build();
        this.webView.dispatchEvent(event);
    }
}
