/*
 * Turns a WeexComponent$1 render listener into a ResultConsumer. accept casts each object to
 * NotifyEvent and passes it, with the listener, to WeexComponent$1._lambda$onRenderSuccess$5.
 * WeexComponent$1.onRenderSuccess subscribes it to the component's observable. When $ipChange
 * holds an IpChange, the factory and accept forward to ipc$dispatch.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.NotifyEvent;

import app.media.ResultConsumer;

public final class WeexComponent$1$$Lambda$1 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * The listener is kept so the handler can reach the component through its this$0 field.
     */
    private final WeexComponent$1 arg$1;

    private WeexComponent$1$$Lambda$1(WeexComponent$1 listener) {
        this.arg$1 = listener;
    }

    public static ResultConsumer lambdaFactory$(WeexComponent$1 listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/weex/WeexComponent$1;)Ltb/gsj;", new Object[]{listener});
        }
        return new WeexComponent$1$$Lambda$1(listener);
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            WeexComponent$1._lambda$onRenderSuccess$5(this.arg$1, (NotifyEvent) obj);
        }
    }
}
