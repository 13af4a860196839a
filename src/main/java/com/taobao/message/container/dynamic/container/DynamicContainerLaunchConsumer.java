/*
 * Adapts a DynamicContainer and a name into a ResultConsumer. Its accept casts the incoming value
 * to a Bundle and passes the container, the name and that bundle to
 * DynamicContainer._lambda$launch$11. Instances come only from lambdaFactory$, because the
 * constructor is private.
 */
package com.taobao.message.container.dynamic.container;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public final class DynamicContainerLaunchConsumer implements ResultConsumer {
    /**
     * When this is set, the factory and accept send their calls to ipc$dispatch with a descriptor
     * string and their arguments instead of running their own bodies. When it is null, the local
     * code runs.
     */
    public static transient volatile IpChange $ipChange;
    private final DynamicContainer container;
    private final String name;

    private DynamicContainerLaunchConsumer(DynamicContainer dynamicContainer, String str) {
        this.container = dynamicContainer;
        this.name = str;
    }

    public static ResultConsumer lambdaFactory$(DynamicContainer dynamicContainer, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new DynamicContainerLaunchConsumer(dynamicContainer, str);
        }
        return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/dynamic/container/DynamicContainer;Ljava/lang/String;)Ltb/gsj;", new Object[]{dynamicContainer, str});
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A value that is not a Bundle makes this cast throw ClassCastException, which leaves
            // accept before the container is reached.
            DynamicContainer._lambda$launch$11(this.container, this.name, (Bundle) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
