/*
 * Adapts a DynamicContainer into a ResultConsumer for failures. Its accept casts the incoming
 * value to Throwable and passes it, with the container, to DynamicContainer._lambda$launch$12.
 * Each factory call builds a new instance bound to the given container.
 */
package com.taobao.message.container.dynamic.container;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class DynamicContainerLaunchErrorConsumer implements ResultConsumer {
    /**
     * When set, the factory and accept go through its ipc$dispatch instead of their local bodies.
     */
    public static transient volatile IpChange $ipChange;
    private final DynamicContainer container;

    private DynamicContainerLaunchErrorConsumer(DynamicContainer dynamicContainer) {
        this.container = dynamicContainer;
    }

    public static ResultConsumer lambdaFactory$(DynamicContainer dynamicContainer) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new DynamicContainerLaunchErrorConsumer(dynamicContainer);
        }
        return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/dynamic/container/DynamicContainer;)Ltb/gsj;", new Object[]{dynamicContainer});
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The value must be a Throwable or null; anything else fails the cast before the
            // container sees it.
            DynamicContainer._lambda$launch$12(this.container, (Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
