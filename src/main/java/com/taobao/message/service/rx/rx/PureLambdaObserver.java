/*
 * Observer that hands each signal to a supplied callback and keeps its upstream Disposable in
 * itself, as an AtomicReference. onSubscribe stores the upstream once. onComplete and onError mark
 * the observer disposed before running their callback, so any later onNext, onComplete or onError
 * is dropped. Errors thrown by the onSubscribe and onNext callbacks are rerouted to onError, while
 * non-fatal errors from the terminal callbacks are swallowed.
 */
package com.taobao.message.service.rx.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import app.media.DisposeAction;
import app.media.ResultConsumer;

public final class PureLambdaObserver<T> extends AtomicReference<Disposable>
        implements Observer<T>, Disposable {

    private static final long serialVersionUID = -7251123623727029452L;
    public final ResultConsumer<? super T> onNext;
    public final ResultConsumer<? super Throwable> onError;
    public final DisposeAction onComplete;
    public final ResultConsumer<? super Disposable> onSubscribe;

    public PureLambdaObserver(ResultConsumer<? super T> onNext, ResultConsumer<? super Throwable> onError, DisposeAction onComplete,
                              ResultConsumer<? super Disposable> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce stores d only when no Disposable is held yet, so a repeated subscription never
        // reaches the onSubscribe callback.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                onError(e);
            }
        }
    }

    @Override
    public void onComplete() {

        if (!isDisposed()) {
            // Disposing before the callback runs means a re-entrant signal raised from inside it
            // finds the observer already disposed.
            dispose();
            try {
                onComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            dispose();
            try {
                onError.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Only the DISPOSED marker counts, so before onSubscribe the observer reports itself as
        // not disposed.
        return get() == DisposableHelper.DISPOSED;
    }
}
