/*
 * A shared, stateless ResultConsumer that WeexComponent$1.onRenderSuccess passes as the second
 * consumer of its subscription. accept casts the object to Throwable and hands it to
 * WeexComponent$1._lambda$onRenderSuccess$6, which logs it. The factory returns the cached
 * instance unless $ipChange holds an IpChange.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class WeexComponent$1$$Lambda$2 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private static final WeexComponent$1$$Lambda$2 instance = new WeexComponent$1$$Lambda$2();

    private WeexComponent$1$$Lambda$2() {
    }

    public static ResultConsumer lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsj;", new Object[0]);
        }
        return instance;
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            WeexComponent$1._lambda$onRenderSuccess$6((Throwable) obj);
        }
    }
}
