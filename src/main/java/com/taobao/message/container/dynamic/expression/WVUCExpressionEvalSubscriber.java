/*
 * Implements ObservableOnSubscribe for one WebView and one script. Every subscription calls
 * WVUCExpression._lambda$evalAsync$37, which starts evaluateJavascript and connects the result
 * callback to that subscription's emitter. The script and WebView are fixed at construction, so
 * subscribing again reruns the same script in the same WebView.
 */
package com.taobao.message.container.dynamic.expression;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class WVUCExpressionEvalSubscriber implements ObservableOnSubscribe {
    public static transient volatile IpChange $ipChange;
    private final WVUCWebView webView;
    private final String script;

    private WVUCExpressionEvalSubscriber(WVUCWebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    public static ObservableOnSubscribe lambdaFactory$(WVUCWebView webView, String script) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WVUCExpressionEvalSubscriber(webView, script);
        }
        return (ObservableOnSubscribe) ipChange.ipc$dispatch("lambdaFactory$.(Landroid/taobao/windvane/extra/uc/WVUCWebView;Ljava/lang/String;)Lio/reactivex/ab;", new Object[]{webView, script});
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WVUCExpression._lambda$evalAsync$37(this.webView, this.script, observableEmitter);
        } else {
            ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, observableEmitter});
        }
    }
}
