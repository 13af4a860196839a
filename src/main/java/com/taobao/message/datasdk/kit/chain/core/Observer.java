package com.taobao.message.datasdk.kit.chain.core;

/**
 * Provides a mechanism for receiving push-based notifications from Observables.
 * 
 * <p>
 * When an Observer is subscribed to an Observable, the Observable calls the Observer's
 * {@link Observer#onNext onNext} method to emit items (zero or more times) and then either
 * calls {@link Observer#onCompleted onCompleted} once or calls {@link Observer#onError onError} if
 * an error occurs.
 * 
 * <p>
 * A well-behaved Observable does not call an Observer's {@link Observer#onCompleted onCompleted}
 * or {@link Observer#onError onError} method more than once, and does not call anything else on
 * that Observer afterwards.
 *
 * @param <T>
 *            the type of item the Observer expects to observe
 */
public interface Observer<T> {

    /**
     * Notifies the Observer that the {@link Observable} has finished sending push-based notifications.
     * <p>
     * The {@link Observable} will not call this method if it calls {@link Observer#onError}.
     */
    void onCompleted();

    /**
     * Notifies the Observer that the {@link Observable} has experienced an error condition.
     * <p>
     * If the {@link Observable} calls this method, it will not thereafter call {@link Observer#onNext} or
     * {@link Observer#onCompleted}.
     * 
     * @param e
     *            the exception encountered by the Observable
     */
    void onError(Throwable e);

    /**
     * Provides the Observer with a new item to observe.
     * <p>
     * The {@link Observable} may call this method 0 or more times.
     * <p>
     * The {@code Observable} will not call this method again after it calls either {@link #onCompleted} or
     * {@link #onError}.
     * 
     * @param t
     *            the item emitted by the Observable
     */
    void onNext(T t);

}
