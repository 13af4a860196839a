/*
 * A WopcContext bound to a WindVane web view and its callback context; authorization results
 * arrive here and are posted to the main looper, where success runs the API through the processor
 * and failure replies with an error.
 */
package com.taobao.wopccore.wopcsdk.h5;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import app.core.RequestParams;

public class WindvaneProcessor$1 extends WopcContext {
    public final WVCallBackContext callback;
    public final WindvaneProcessor processor;

    public WindvaneProcessor$1(WindvaneProcessor this_, IWVWebView windvaneWebView, WVCallBackContext callback) {
        super(windvaneWebView);
        this.processor = this_;
        this.callback = callback;
    }

    @Override
    public void onAuthSuccess(RequestParams requestParams) {
        // A new Handler on the main looper moves the work onto the UI thread, whichever thread
        // reported the auth result.
        new Handler(Looper.getMainLooper()).post(new WindvaneProcessor$1$1(this, requestParams));
    }

    @Override
    public void onAuthFail(String code, String msg) {
        new Handler(Looper.getMainLooper()).post(new WindvaneProcessor$1$2(this, code, msg));
    }
}
