/*
 * Wraps an Observable so that a source which completes without emitting anything still yields one
 * default value before completing.
 */
package com.taobao.message.chat.util;

import com.taobao.message.service.rx.rx.PureLambdaObserver;
import com.taobao.message.service.rx.rx.PureObservable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class RxUtil {

    public static <T> Observable<T> notDirectCompleteWrapper(final Observable<T> observable, final T defaultValue){
        return PureObservable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // A one-element array lets the lambdas set the flag, because captured locals must
                // be effectively final.
                final boolean[] hasNext = {false};
                observable.subscribe(new PureLambdaObserver(value -> {
                    hasNext[0] = true;
                    emitter.onNext((T) value);
                }, error -> emitter.onError((Throwable) error), () -> {
                    if(!hasNext[0]){//没有收到任何值时发出默认值
                        emitter.onNext(defaultValue);
                    }
                    emitter.onComplete();
                }, disposable -> {
                    // Hands the upstream disposable to the emitter, so disposing the wrapper also
                    // disposes the source subscription.
                    emitter.setDisposable((Disposable) disposable);
                }));
            }
        });
    }

}
