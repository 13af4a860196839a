/*
 * Process-wide event bus: post pushes any object into one serialized PublishProcessor, and
 * subscribers pick events out by class. The nested holder class creates the single instance on
 * first access. Subscribers only see events posted after they subscribe; nothing is replayed. When
 * $ipChange is set, calls go to its ipc$dispatch instead.
 */
package com.taobao.message.container.common.custom.appfrm;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import app.media.ResultConsumer;

public class RxBus {
    public static transient volatile IpChange $ipChange;
    /**
     * toSerialized makes onNext safe to call from several threads at once, since post has no lock
     * of its own.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static RxBus instance = new RxBus();

        private SingletonHolder() {
        }
    }

    private RxBus() {
    }

    public static RxBus instance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return SingletonHolder.instance;
        }
        return (RxBus) ipChange.ipc$dispatch("instance.()Lcom/taobao/message/container/common/custom/appfrm/RxBus;", new Object[0]);
    }

    public void post(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("post.(Ljava/lang/Object;)V", new Object[]{this, object});
        } else {
            this.bus.onNext(object);
        }
    }

    public <T> Flowable<T> toFlowable(Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Flowable) ipChange.ipc$dispatch("toFlowable.(Ljava/lang/Class;)Lio/reactivex/j;", new Object[]{this, cls});
        } else {
            // ofType filters by instanceof and casts, so subscribing with a supertype also
            // receives subclass events.
            return this.bus.ofType(cls);
        }
    }

    public <T> Disposable toDefaultFlowable(Class<T> cls, ResultConsumer<T> resultConsumer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("toDefaultFlowable.(Ljava/lang/Class;Ltb/gsj;)Lio/reactivex/disposables/Disposable;", new Object[]{this, cls, resultConsumer});
        } else {
            // The returned Disposable belongs to the caller; the subscription stays on the bus
            // until it is disposed.
            return this.bus.ofType(cls).subscribe(resultConsumer);
        }
    }
}
