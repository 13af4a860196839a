/*
 * Sends every console message from a WindVane chrome client to PopLayerWebView.access$500, with
 * false as the second argument, and then to the parent handler, whose result is returned. When
 * $ipChange is set, onConsoleMessage passes the call to ipc$dispatch instead, and ipc$super
 * reaches the parent handler through super$onConsoleMessage.
 */
package com.taobao.tbpoplayer.view;

import android.content.Context;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.webkit.ConsoleMessage;

import com.alibaba.poplayer.utils.PopLogger;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * WebChromeClient
 */
public class PopLayerWebView$2 extends WVWebChromeClient {
    public static transient volatile IpChange $ipChange;
    public final PopLayerWebView popLayerWebView;

    public PopLayerWebView$2(PopLayerWebView popLayerWebView, Context context) {
        super(context);
        this.popLayerWebView = popLayerWebView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            boolean booleanValue = ((Boolean) ipChange.ipc$dispatch("onConsoleMessage.(Landroid/webkit/ConsoleMessage;)Z", new Object[]{this, consoleMessage})).booleanValue();
            return booleanValue;
        } else {
            try {
                // A failure in the view's handling is logged and dropped, so the parent handler
                // still receives the message.
                PopLayerWebView.access$500(this.popLayerWebView, consoleMessage, false);
            } catch (Throwable th) {
                PopLogger.logError("H5 WVWebChromeClient onConsoleMessage error", th);
            }
            // The return value comes only from the parent; the view's handling cannot change it.
            boolean onConsoleMessage = super.onConsoleMessage(consoleMessage);
            return onConsoleMessage;
        }
    }

    // Lets hot patches call the superclass implementation.
    public static Object ipc$super(PopLayerWebView$2 instance, String methodName, Object... args) throws InstantReloadException {
        // Only one method name is accepted. A name with any other hash throws
        // InstantReloadException, with the name, its hash and this class.
        if (methodName.hashCode() != -634514222) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tbpoplayer/view/PopLayerWebView$2"));
        }
        boolean onConsoleMessage = instance.super$onConsoleMessage((ConsoleMessage) args[0]);
        // Boxed because the route returns Object.
        return new Boolean(onConsoleMessage);
    }

    private boolean super$onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }
}
