/*
 * Captures four values in a ResultConsumer: a container, a start time, an AtomicInteger and a
 * total. Its accept forwards them, with the incoming value cast to RuntimeContext, to
 * DynamicContainer._lambda$renderImpl$15. The counter is stored by reference and not copied, so
 * every consumer built from the same AtomicInteger shares one count.
 */
package com.taobao.message.container.dynamic.container;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.RuntimeContext;

import java.util.concurrent.atomic.AtomicInteger;

import app.media.ResultConsumer;

public final class DynamicContainerRenderConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final AtomicInteger counter;
    private final DynamicContainer mContainer;
    private final long startTime;
    private final int total;

    private DynamicContainerRenderConsumer(DynamicContainer dynamicContainer, long j, AtomicInteger atomicInteger, int i) {
        this.mContainer = dynamicContainer;
        this.startTime = j;
        this.counter = atomicInteger;
        this.total = i;
    }

    public static ResultConsumer lambdaFactory$(DynamicContainer dynamicContainer, long j, AtomicInteger atomicInteger, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new DynamicContainerRenderConsumer(dynamicContainer, j, atomicInteger, i);
        }
        // The long and int are boxed into Long and Integer because ipc$dispatch takes its
        // arguments as one Object array.
        return (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/dynamic/container/DynamicContainer;JLjava/util/concurrent/atomic/AtomicInteger;I)Ltb/gsj;", new Object[]{dynamicContainer, new Long(j), atomicInteger, new Integer(i)});
    }

    @Override
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A value that is not a RuntimeContext fails this cast and throws out of accept.
            DynamicContainer._lambda$renderImpl$15(this.mContainer, this.startTime, this.counter, this.total, (RuntimeContext) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
