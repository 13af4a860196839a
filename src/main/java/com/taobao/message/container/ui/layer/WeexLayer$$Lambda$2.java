/*
 * Adapts a WeexLayer into a ResultConsumer that passes each received WeexComponent, together with
 * the captured layer, to WeexLayer._lambda$componentWillMount$31. When the static $ipChange hook
 * is set, both the factory and accept forward to its ipc$dispatch instead.
 */
package com.taobao.message.container.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.ui.component.weex.WeexComponent;

import app.media.ResultConsumer;

public final class WeexLayer$$Lambda$2 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Layer captured by the factory and passed as the first argument on every accept.
     */
    private final WeexLayer arg$1;

    private WeexLayer$$Lambda$2(WeexLayer weexLayer) {
        this.arg$1 = weexLayer;
    }

    public static ResultConsumer lambdaFactory$(WeexLayer weexLayer) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new WeexLayer$$Lambda$2(weexLayer) : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/layer/WeexLayer;)Ltb/gsj;", new Object[]{weexLayer});
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WeexLayer weexLayer = this.arg$1;
            // The cast throws ClassCastException for a non-WeexComponent argument, while null
            // passes through the cast.
            WeexLayer._lambda$componentWillMount$31(weexLayer, (WeexComponent) obj);
            return;
        }
        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
    }
}
