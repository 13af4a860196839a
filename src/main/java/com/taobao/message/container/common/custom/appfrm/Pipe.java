/*
 * Bridges upstream Rx sources into a PublishSubject: the pipe subscribes as an Observer, forwards
 * each value to the subject, and exposes the subject as an Observable or a buffering Flowable.
 * Subscriptions received in onSubscribe are collected so dispose() cancels them all at once. Only
 * values pass through; completion is ignored and errors are logged, so downstream subscribers
 * never see either.
 */
package com.taobao.message.container.common.custom.appfrm;

import com.taobao.message.kit.util.LocalLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * 1、组件外的触点一般不会通过Binding绑定数据，需要修改观察者的数据源的时候，可以通过管道发送出来
 **/
public class Pipe<T> implements Observer<T>, Disposable {

    private PublishSubject<T> subject = PublishSubject.create();
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public Flowable<T> getFlowable() {
        // BUFFER keeps every undelivered item for slow Flowable consumers.
        return subject.toFlowable(BackpressureStrategy.BUFFER);
    }

    public Observable<T> getObservable(){
        return subject;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        LocalLog.e("Pipe", e);
    }

    @Override
    public void onNext(T value) {
        try {
            // Exceptions thrown synchronously by downstream subscribers are routed to onError and
            // logged, not propagated to the upstream source.
            subject.onNext(value);
        } catch (Exception exception) {
            onError(exception);
        }
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        mDisposables.add(d);
    }



    @Override
    public final boolean isDisposed() {
        return mDisposables.isDisposed();
    }

    @Override
    public final void dispose() {
        // Cancels upstream subscriptions only; the subject itself is not completed.
        mDisposables.dispose();
    }
}
