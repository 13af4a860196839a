/*
 * Wraps a DynamicContainer in a ResultConsumer that casts each incoming value to Throwable and
 * hands it, with the container, to DynamicContainer._lambda$renderImpl$16. The factory returns a
 * new instance on each call.
 */
package com.taobao.message.container.dynamic.container;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class DynamicContainerRenderErrorConsumer implements ResultConsumer {
    /**
     * When set, the factory and accept run through its ipc$dispatch instead of the local bodies.
     */
    public static transient volatile IpChange $ipChange;
    private final DynamicContainer mContainer;

    private DynamicContainerRenderErrorConsumer(DynamicContainer dynamicContainer) {
        this.mContainer = dynamicContainer;
    }

    public static ResultConsumer lambdaFactory$(DynamicContainer dynamicContainer) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new DynamicContainerRenderErrorConsumer(dynamicContainer);
        }
        return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/dynamic/container/DynamicContainer;)Ltb/gsj;", new Object[]{dynamicContainer});
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DynamicContainer._lambda$renderImpl$16(this.mContainer, (Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
