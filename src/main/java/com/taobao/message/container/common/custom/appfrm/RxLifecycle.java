/*
 * Builds transformers that end an Observable stream when a page lifecycle stream emits a chosen
 * event. bindUntilEvent filters the lifecycle stream down to that event and wraps it in a
 * LifecycleTransformer. That transformer's apply uses takeUntil, so the upstream is cut off on the
 * first match. bindUntilDestroy fixes the event to PAGE_DESTORY. When $ipChange is set, calls go
 * to its ipc$dispatch instead.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxLifecycle {
    public static transient volatile IpChange $ipChange;

    public static final class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
        public static transient volatile IpChange $ipChange;
        /**
         * The trigger stream, already filtered to the one event that should end the bound stream.
         */
        public final Observable<?> observable;

        public LifecycleTransformer(Observable<?> observable) {
            this.observable = observable;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // takeUntil completes downstream and disposes upstream as soon as the trigger
                // emits its first item.
                return upstream.takeUntil(this.observable);
            }
            return (ObservableSource) ipChange.ipc$dispatch("apply.(Lio/reactivex/y;)Lio/reactivex/ad;", new Object[]{this, upstream});
        }
    }

    public static <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Observable<PageLifecycle> observable, @NonNull PageLifecycle event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any other lifecycle event is filtered out here, so it leaves the bound stream
            // running.
            return new LifecycleTransformer<>(observable.filter(item -> item.equals(event)));
        }
        return (LifecycleTransformer) ipChange.ipc$dispatch("bindUntilEvent.(Lio/reactivex/y;Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)Lcom/taobao/message/container/common/custom/appfrm/RxLifecycle$LifecycleTransformer;", new Object[]{observable, event});
    }

    public static <T> LifecycleTransformer<T> bindUntilDestroy(@NonNull Observable<PageLifecycle> observable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return bindUntilEvent(observable, PageLifecycle.PAGE_DESTORY);
        }
        return (LifecycleTransformer) ipChange.ipc$dispatch("bindUntilDestroy.(Lio/reactivex/y;)Lcom/taobao/message/container/common/custom/appfrm/RxLifecycle$LifecycleTransformer;", new Object[]{observable});
    }
}
