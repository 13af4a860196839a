/*
 * Wraps a WVUCWebView in a ResultConsumer whose accept destroys that WebView through
 * WVUCExpression._lambda$evalAsync$38, passing along a value that the destroy step ignores. Each
 * factory call builds a new consumer bound to one WebView, so each consumer tears down only its
 * own WebView.
 */
package com.taobao.message.container.dynamic.expression;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class WVUCExpressionDestroyConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final WVUCWebView webView;

    private WVUCExpressionDestroyConsumer(WVUCWebView wVUCWebView) {
        this.webView = wVUCWebView;
    }

    public static ResultConsumer lambdaFactory$(WVUCWebView wVUCWebView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WVUCExpressionDestroyConsumer(wVUCWebView);
        }
        return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Landroid/taobao/windvane/extra/uc/WVUCWebView;)Ltb/gsj;", new Object[]{wVUCWebView});
    }

    @Override
    public void accept(Object value) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Nothing here tracks earlier calls, so a second accept destroys the same WebView
            // again. WVUCExpression's own path guards with an AtomicBoolean instead.
            WVUCExpression._lambda$evalAsync$38(this.webView, value);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, value});
        }
    }
}
