/*
 * Throttles an Observable. The first item after a quiet period goes out at once and opens a
 * window; later items inside the window overwrite one pending slot. When the window's timer fires,
 * the pending item is emitted and a new window opens, or the window closes if nothing is pending.
 * The window length is read again for each window. The window flag and pending slot live on the
 * transformer instance and every access locks it, so streams sharing one instance share that
 * state.
 */
package com.taobao.message.chat.util;

import app.media.ComponentMapper;
import app.media.ResultConsumer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Emits the first item at once, then at most the latest item per time window;
 * the window length is taken from the time function or the default span.
 */
public class DynamicTimeSampleTransformer<T> implements ObservableTransformer<T, T> {
    private long mDefaultTimeSpan;
    private ComponentMapper<Void, Long> mTimeFunc;
    /**
     * True while a window timer is running; onNext emits directly only when this is false.
     */
    volatile boolean mWindowOpen = false;
    /**
     * Newest item held back in the open window; null means nothing is pending.
     */
    volatile T mNextObject;
    public DynamicTimeSampleTransformer(long defaultTimeSpan) {
        mTimeFunc = null;
        this.mDefaultTimeSpan = defaultTimeSpan;
    }

    public DynamicTimeSampleTransformer(ComponentMapper<Void, Long> timeFunction, long defaultTimeSpan) {
        this.mTimeFunc = timeFunction;
        this.mDefaultTimeSpan = defaultTimeSpan;
    }

    /**
     * Uses the time function's result when one is set and keeps the default if it throws. Anything
     * below 100 ms is raised to 100, so a function returning 20 gives 100 ms.
     */
    public long getTimeSpan() {
        long timeSpan = this.mDefaultTimeSpan;
        if (this.mTimeFunc != null) {
            try {
                timeSpan = mTimeFunc.apply(null).longValue();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (timeSpan < 100) {
            timeSpan = 100;
        }
        return timeSpan;
    }

    @Override
    public ObservableSource<T> apply(final Observable<T> upstream) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                upstream.subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        emitter.setDisposable(d);
                    }

                    @Override
                    public void onNext(T t) {
                        // Locks the transformer instance so onNext and the timer callbacks cannot
                        // race on the window state.
                        synchronized (DynamicTimeSampleTransformer.this) {
                            if(!mWindowOpen) {
                                mNextObject = null;
                                mWindowOpen = true;
                                // The timer starts before the item is emitted and, by default,
                                // fires on RxJava's computation scheduler, so the callback arrives
                                // on another thread.
                                Observable.timer(getTimeSpan(), TimeUnit.MILLISECONDS).subscribe(new ResultConsumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        postNextDataAndNewBuffer();
                                    }
                                });
                                emitter.onNext(t);

                            }else {
                                // Inside a window only the newest item survives; earlier ones are
                                // dropped.
                                mNextObject = t;
                            }
                        }
                    }

                    // Runs when a window's timer fires. It emits the pending item and chains
                    // another timer, so a steady stream yields one item per window. With nothing
                    // pending, the window closes and the next onNext emits at once.
                    final void postNextDataAndNewBuffer() {
                        synchronized (DynamicTimeSampleTransformer.this) {
                            if(!emitter.isDisposed()) {
                                if (mNextObject != null) {
                                    Observable.timer(getTimeSpan(), TimeUnit.MILLISECONDS).subscribe(new ResultConsumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            postNextDataAndNewBuffer();
                                        }
                                    });
                                    System.out.println("open new Window");
                                    emitter.onNext(mNextObject);
                                    mNextObject = null;
                                    mWindowOpen = true;
                                }else {
                                    mNextObject = null;
                                    mWindowOpen = false;
                                }
                            } else {
                                // The timer chain ends here, so the window must close.
                                mWindowOpen = false;
                            }
                        }
                    }

                    private void postNextData() {
                        synchronized (DynamicTimeSampleTransformer.this) {
                            if(!emitter.isDisposed()) {
                                if (mNextObject != null) {
                                    emitter.onNext(mNextObject);
                                }
                                mNextObject = null;
                                mWindowOpen = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Flushes any pending item before the terminal event, so the last value
                        // reaches downstream.
                        postNextData();
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        postNextData();
                        emitter.onComplete();
                    }

                });
            }
        });

    }
}
