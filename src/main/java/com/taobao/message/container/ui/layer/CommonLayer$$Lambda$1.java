/*
 * Adapts a CommonLayer into a ResultConsumer that passes each received BackgroundComponent,
 * together with the captured layer, to CommonLayer._lambda$componentWillMount$12. When the static
 * $ipChange hook is set, both the factory and accept forward to its ipc$dispatch instead.
 */
package com.taobao.message.container.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.ui.component.background.BackgroundComponent;

import app.media.ResultConsumer;

public final class CommonLayer$$Lambda$1 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    /**
     * Layer captured by the factory and passed as the first argument on every accept.
     */
    private final CommonLayer arg$1;

    private CommonLayer$$Lambda$1(CommonLayer commonLayer) {
        this.arg$1 = commonLayer;
    }

    public static ResultConsumer lambdaFactory$(CommonLayer commonLayer) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new CommonLayer$$Lambda$1(commonLayer) : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/layer/CommonLayer;)Ltb/gsj;", new Object[]{commonLayer});
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            CommonLayer commonLayer = this.arg$1;
            // The cast throws ClassCastException for a non-BackgroundComponent argument, while
            // null passes through the cast.
            CommonLayer._lambda$componentWillMount$12(commonLayer, (BackgroundComponent) obj);
            return;
        }
        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
    }
}
