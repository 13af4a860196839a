/*
 * Throttles an observable by time windows. The first value to arrive while no window is open is
 * emitted at once and starts a timer. Later values in that window overwrite one held slot. When
 * the timer fires, any held value is emitted and the next window starts; if nothing is held, the
 * window closes. The open flag and held value belong to the transformer instance and are guarded
 * by locking on it, so every stream this instance is applied to shares one window. Completion and
 * errors first flush the held value.
 */
package com.taobao.message.ui.utils;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import tb.ConsumerCallback;
import tb.FunctionCallback;

public class DynamicTimeSampleTransformer<T> implements ObservableTransformer<T, T> {
    public static transient volatile IpChange $ipChange;
    /**
     * Fallback span in milliseconds, used when no function is given or the function throws.
     */
    private long mDefaultTimeSpan;
    /**
     * Latest value received while a window is open, with null meaning nothing is pending; it is
     * written only under the lock on the transformer.
     */
    private volatile T mNextObject;
    /**
     * Optional span source, called with null each time a window starts, so each window can have a
     * different length.
     */
    private FunctionCallback<Void, Long> mTimeFunc = null;
    /**
     * True from the first value of a window until a timer fires with nothing held or a terminal
     * event flushes the state.
     */
    private volatile boolean mWindowOpen = false;

    public DynamicTimeSampleTransformer(long defaultTimeSpan) {
        this.mDefaultTimeSpan = defaultTimeSpan;
    }

    /**
     * The function is not evaluated here but each time getTimeSpan runs.
     */
    public DynamicTimeSampleTransformer(FunctionCallback<Void, Long> timeFunc, long defaultTimeSpan) {
        this.mTimeFunc = timeFunc;
        this.mDefaultTimeSpan = defaultTimeSpan;
    }

    // Window length in milliseconds, never below 100.
    public long getTimeSpan() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTimeSpan.()J", new Object[]{this})).longValue();
        }
        long span = this.mDefaultTimeSpan;
        if (this.mTimeFunc != null) {
            // If the function throws, including a NullPointerException from a null result, the
            // trace is printed and the default span is kept.
            try {
                span = this.mTimeFunc.apply(null).longValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: a default of 300 with a function returning 50 gives 50, which is raised to 100;
        // a function returning 250 gives 250.
        if (span < 100) {
            return 100;
        }
        return span;
    }

    @Override
    public ObservableSource<T> apply(final Observable<T> upstream) {
        IpChange ipChange = $ipChange;
        // Each subscription subscribes to upstream once and relays through its own emitter, but
        // the window state it uses is the transformer's.
        return ipChange != null ? (ObservableSource) ipChange.ipc$dispatch("apply.(Lio/reactivex/x;)Lio/reactivex/ac;", new Object[]{this, upstream}) : Observable.create(new ObservableOnSubscribe<T>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                } else {
                    upstream.subscribe(new Observer<T>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSubscribe(Disposable d) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, d});
                                return;
                            }
                            // Disposing the downstream subscription disposes the upstream one
                            // through the emitter.
                            emitter.setDisposable(d);
                        }

                        // The first value of a window is emitted at once; later ones only keep the latest until the window closes.
                        @Override
                        public void onNext(T value) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("onNext.(Ljava/lang/Object;)V", new Object[]{this, value});
                                return;
                            }
                            // Same lock as the two flush methods, so a timer callback on another
                            // thread cannot interleave with this check and update.
                            synchronized (DynamicTimeSampleTransformer.this) {
                                if (!DynamicTimeSampleTransformer.this.mWindowOpen) {
                                    // Drops any value left over from an earlier window before this
                                    // one opens.
                                    DynamicTimeSampleTransformer.this.mNextObject = null;
                                    DynamicTimeSampleTransformer.this.mWindowOpen = true;
                                    // The timer starts before the value is emitted, so time spent
                                    // downstream counts toward the window. Its subscription is not
                                    // kept; when it fires after disposal, the callback only closes
                                    // the window.
                                    Observable.timer(DynamicTimeSampleTransformer.this.getTimeSpan(), TimeUnit.MILLISECONDS).subscribe(new ConsumerCallback<Long>() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            IpChange ipChange4 = $ipChange;
                                            if (ipChange4 != null) {
                                                ipChange4.ipc$dispatch("accept.(Ljava/lang/Long;)V", new Object[]{this, aLong});
                                            } else {
                                                postNextDataAndNewBuffer();
                                            }
                                        }
                                    });
                                    // The value is emitted while the lock is held, so downstream
                                    // code runs under it. Example with a 300 ms span: values at 0,
                                    // 100 and 200 ms give 0 at once, 100 held and then replaced by
                                    // 200, and 200 emitted at 300 ms when the next window opens.
                                    emitter.onNext(value);
                                } else {
                                    // Only the most recent value of a window survives; earlier
                                    // ones are dropped.
                                    DynamicTimeSampleTransformer.this.mNextObject = value;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("onError.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                                return;
                            }
                            // The held value is flushed before the terminal event so it is not
                            // lost. A timer still pending afterwards finds the emitter disposed
                            // and only closes the window.
                            postNextData();
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("onComplete.()V", new Object[]{this});
                                return;
                            }
                            // Without this flush, a value held when upstream completes would never
                            // be emitted.
                            postNextData();
                            emitter.onComplete();
                        }

                        private void postNextData() {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("postNextData.()V", new Object[]{this});
                                return;
                            }
                            synchronized (DynamicTimeSampleTransformer.this) {
                                // When the emitter is already disposed, nothing is emitted and the
                                // state is left alone.
                                if (!emitter.isDisposed()) {
                                    if (DynamicTimeSampleTransformer.this.mNextObject != null) {
                                        emitter.onNext(DynamicTimeSampleTransformer.this.mNextObject);
                                    }
                                    DynamicTimeSampleTransformer.this.mNextObject = null;
                                    DynamicTimeSampleTransformer.this.mWindowOpen = false;
                                }
                            }
                        }

                        // Emits the value held back during the closed window and opens a new one, or closes the window if nothing is pending.
                        private void postNextDataAndNewBuffer() {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("postNextDataAndNewBuffer.()V", new Object[]{this});
                                return;
                            }
                            synchronized (DynamicTimeSampleTransformer.this) {
                                if (!emitter.isDisposed()) {
                                    if (DynamicTimeSampleTransformer.this.mNextObject != null) {
                                        // The next timer starts before the held value is emitted,
                                        // so windows chain back to back while values keep
                                        // arriving; each timer calls this method again.
                                        Observable.timer(DynamicTimeSampleTransformer.this.getTimeSpan(), TimeUnit.MILLISECONDS).subscribe(new ConsumerCallback<Long>() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                IpChange ipChange4 = $ipChange;
                                                if (ipChange4 != null) {
                                                    ipChange4.ipc$dispatch("accept.(Ljava/lang/Long;)V", new Object[]{this, aLong});
                                                } else {
                                                    postNextDataAndNewBuffer();
                                                }
                                            }
                                        });
                                        // Prints to standard output every time a chained window
                                        // opens.
                                        System.out.println("open new Window");
                                        emitter.onNext(DynamicTimeSampleTransformer.this.mNextObject);
                                        DynamicTimeSampleTransformer.this.mNextObject = null;
                                        DynamicTimeSampleTransformer.this.mWindowOpen = true;
                                    } else {
                                        DynamicTimeSampleTransformer.this.mNextObject = null;
                                        DynamicTimeSampleTransformer.this.mWindowOpen = false;
                                    }
                                } else {
                                    // The timer chain ends here, so the window must close.
                                    DynamicTimeSampleTransformer.this.mWindowOpen = false;
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
