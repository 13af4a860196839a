/*
 * Adapts a WeexComponent into a ResultConsumer. accept casts each incoming object to PageLifecycle
 * and hands it, together with the captured component, to WeexComponent._lambda$start$3. If the
 * static $ipChange field holds an IpChange, both the factory and accept forward their call to
 * ipc$dispatch and do not run their own body.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

import app.media.ResultConsumer;

public final class WeexComponent$$Lambda$1 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * The component captured at creation; every accept call passes this same reference.
     */
    private final WeexComponent arg$1;

    private WeexComponent$$Lambda$1(WeexComponent weexComponent) {
        this.arg$1 = weexComponent;
    }

    public static ResultConsumer lambdaFactory$(WeexComponent weexComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/weex/WeexComponent;)Ltb/gsj;", new Object[]{weexComponent});
        }
        return new WeexComponent$$Lambda$1(weexComponent);
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // An object that is not a PageLifecycle makes this cast throw ClassCastException.
            WeexComponent._lambda$start$3(this.arg$1, (PageLifecycle) obj);
        }
    }
}
