/*
 * Connects a ValueCallback to an RxJava emitter. Each value delivered by evaluateJavascript is
 * cast to String and pushed with onNext. It never calls onComplete or onError, so ending the
 * stream is left to the surrounding operators or to disposal.
 */
package com.taobao.message.container.dynamic.expression;

import android.webkit.ValueCallback;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.ObservableEmitter;

public final class WVUCExpressionResultCallback implements ValueCallback {
    public static transient volatile IpChange $ipChange;
    private final ObservableEmitter emitter;

    private WVUCExpressionResultCallback(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    public static ValueCallback lambdaFactory$(ObservableEmitter observableEmitter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WVUCExpressionResultCallback(observableEmitter);
        }
        return (ValueCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lio/reactivex/aa;)Landroid/webkit/ValueCallback;", new Object[]{observableEmitter});
    }

    @Override
    public void onReceiveValue(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A non-String value throws ClassCastException inside the callback instead of reaching
            // the emitter as an error.
            this.emitter.onNext((String) value);
        } else {
            ipChange.ipc$dispatch("onReceiveValue.(Ljava/lang/Object;)V", new Object[]{this, value});
        }
    }
}
