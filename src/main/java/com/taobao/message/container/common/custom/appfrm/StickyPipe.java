/*
 * Lets late subscribers see every value by replaying all of them. It is an Observer that feeds a
 * ReplaySubject, and getObservable or getFlowable hand that subject out. Disposables from upstream
 * subscriptions go into one CompositeDisposable, so dispose cancels them all at once. Upstream
 * errors are only logged and completion is not passed on, so the pipe never terminates its
 * subscribers. When $ipChange is set, calls go to its ipc$dispatch instead.
 */
package com.taobao.message.container.common.custom.appfrm;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.LocalLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.ReplaySubject;

public class StickyPipe<T> implements Observer<T>, Disposable {
    public static transient volatile IpChange $ipChange;
    /**
     * Holds every upstream subscription feeding this pipe; once disposed, CompositeDisposable also
     * disposes anything added later.
     */
    private CompositeDisposable mDisposables;
    /**
     * Unbounded: every item is kept for the pipe's lifetime, so later subscribers get the full
     * history first.
     */
    private ReplaySubject<T> subject;

    public StickyPipe() {
        this.mDisposables = new CompositeDisposable();
        this.subject = ReplaySubject.create();
    }

    public StickyPipe(int initialBufferSize) {
        this.mDisposables = new CompositeDisposable();
        // The size only sets the buffer's starting capacity; it does not cap how many items are
        // kept.
        this.subject = ReplaySubject.createWithSize(initialBufferSize);
    }

    public Observable<T> getObservable() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.subject;
        }
        return (Observable) ipChange.ipc$dispatch("getObservable.()Lio/reactivex/y;", new Object[]{this});
    }

    public Flowable<T> getFlowable() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // BUFFER queues items without limit when a Flowable subscriber requests more slowly
            // than items arrive.
            return this.subject.toFlowable(BackpressureStrategy.BUFFER);
        }
        return (Flowable) ipChange.ipc$dispatch("getFlowable.()Lio/reactivex/j;", new Object[]{this});
    }

    @Override
    public void onError(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
        } else {
            // The error is only logged; the subject stays open and keeps replaying.
            LocalLog.e("Pipe", throwable, new Object[0]);
        }
    }

    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
        }
    }

    @Override
    public void onNext(T t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onNext.(Ljava/lang/Object;)V", new Object[]{this, t});
            return;
        }
        try {
            // Any exception thrown from the subject's onNext is logged through onError instead of
            // going back to the caller.
            this.subject.onNext(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override // io.reactivex.Observer
    public final void onSubscribe(@NonNull Disposable d) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, d});
        } else {
            this.mDisposables.add(d);
        }
    }

    @Override // io.reactivex.disposables.Disposable
    public final boolean isDisposed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reflects only the upstream subscriptions; dispose does not touch the subject or its
            // subscribers.
            return this.mDisposables.isDisposed();
        }
        return ((Boolean) ipChange.ipc$dispatch("isDisposed.()Z", new Object[]{this})).booleanValue();
    }

    @Override // io.reactivex.disposables.Disposable
    public final void dispose() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mDisposables.dispose();
        } else {
            ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
        }
    }
}
