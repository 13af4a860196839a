package com.taobao.message.datasdk.kit.chain.core;

import com.taobao.message.datasdk.kit.chain.core.exceptions.Exceptions;
import com.taobao.message.datasdk.kit.chain.core.exceptions.OnErrorFailedException;
import com.taobao.message.datasdk.kit.chain.core.functions.Func1;
import com.taobao.message.datasdk.kit.chain.core.operator.OnSubscribeLift;
import com.taobao.message.datasdk.kit.chain.core.operator.OnSubscribeMap;
import com.taobao.message.datasdk.kit.chain.core.operator.OperatorMerge;
import com.taobao.message.datasdk.kit.chain.core.operator.OperatorOnErrorResumeNextViaFunction;

/**
 * The Observable class that implements the Reactive Pattern.
 * <p>
 * This class provides methods for subscribing as well as delegate methods to the
 * various operators.
 * 
 * @param <T>
 *            the type of item emitted by the Observable
 */
public class Observable<T>{

    /**
     * Maps a downstream subscriber to the subscriber handed upstream; lift applies it on each
     * subscribe.
     */
    public interface Operator<R, T> extends Func1<Subscriber<? super R>, Subscriber<? super T>> {
    }

    public final OnSubscribe<T> onSubscribe;

    /**
     * Observable with Function to execute when subscribed to.
     * <p>
     * <em>Note:</em> Use {@link #create(OnSubscribe)} to create an Observable, instead of this constructor,
     * unless you specifically have a need for inheritance.
     * 
     * @param f
     *            {@link OnSubscribe} to be executed when {@link #subscribe(Subscriber)} is called
     */
    public Observable(OnSubscribe<T> f) {
        this.onSubscribe = f;
    }

    /**
     * Returns an Observable that will execute the specified function when a {@link Subscriber} subscribes to
     * it.
     * <p>
     * Write the function you pass to {@code create} so that it behaves as an Observable: It should invoke the
     * {@link Subscriber}'s {@link Subscriber#onNext onNext}, {@link Subscriber#onError onError}, and {@link Subscriber#onCompleted onCompleted} methods
     * appropriately.
     * 
     * @param <T> the type of the item that this Observable emits
     * @param f
     *          a function that accepts an {@code Subscriber<T>}, and invokes its {@code onNext}, {@code onError},
     *          and {@code onCompleted} methods as appropriate
     * @return an Observable that, when a {@link Subscriber} subscribes to it, will execute the specified
     *         function
     */
    public static <T> Observable<T> create(OnSubscribe<T> f) {
        return new Observable<T>(f);
    }

    /**
     * Transform the items emitted by an Observable into Observables, then flatten the emissions from those into
     * a single Observable.
     * <p>
     * This method has similar behavior to {@link #map} except that this one allows for the resulting Observable
     * to do things like substitute a new termination event (by calling {@code onError} or
     * {@code onCompleted}) instead of simply emitting a {@code null} value or throwing an exception.
     * <p>
     * If you do not need to substitute new termination events and new items for the termination events of the
     * {@code onNext}, {@code onCompleted}, or {@code onError} notifications then you may be more comfortable
     * using the {@link #map(Func1)} method instead.
     *
     * @param onNext
     *            a function that converts an item emitted by the source Observable into an Observable
     * @return an Observable that is the result of applying the transformation function to each item emitted by
     *         the source Observable and merging the results of the Observables obtained from this
     *         transformation
     */
    public final <R> Observable<R> flatMap(Func1<? super T, ? extends Observable<? extends R>> onNext) {
        // map turns each item into an Observable, and merge subscribes to each of those and
        // forwards their items into one stream.
        return merge(map(onNext));
    }


    /**
     * Transform the items emitted by an Observable by applying a function to each item.
     *
     * @param func
     *            a function to apply to each item emitted by the Observable
     * @return an Observable that emits the items from the source Observable, transformed by the
     *         given function
     */
    public final <R> Observable<R> map(Func1<? super T, ? extends R> func) {
        return create(new OnSubscribeMap<T, R>(this, func));
    }

    /**
     * Observable.lift(Operator) allows you to define transformations on the Observable on an operation-by-operation basis
     * <p>
     *
     * @param operator
     *          Implementation of {@link Operator} that takes in the data from the current chain and returns a Subscriber
     *          with the new transformed data
     * @return an Observable with the Operator applied
     */
    public final <R> Observable<R> lift(final Operator<? extends R, ? super T> operator) {
        // Wraps this Observable's onSubscribe rather than this Observable. The operator is applied
        // again on every subscription.
        return create(new OnSubscribeLift<T, R>(onSubscribe, operator));
    }

    /**
     * The source emits Observables, and the merge operator flattens their items into one
     * Observable.
     */
    public static <T> Observable<T> merge(Observable<? extends Observable<? extends T>> source) {
        return source.lift(OperatorMerge.<T>instance(false));
    }

    /**
     * Subscribes to an Observable and provides a Subscriber that implements functions to handle the items the
     * Observable emits and any error or completion notification it issues.
     *
     * @param subscriber - the mediated subscriber
     * @return a Subscription reference with which Subscribers that are Subscribed to this Observable can
     *         unsubscribe from this Observable
     */
    public final Subscription subscribe(Subscriber<? super T> subscriber) {
        return Observable.<T> subscribe(subscriber, this);
    }


    /**
     * Instructs an Observable to emit an item returned by the given function rather than invoking
     * {@link Subscriber#onError onError} if it encounters an error.
     * 
     * @param resumeFunction
     *            a function that returns an item that will be emitted if the source Observable
     *            encounters an error
     * @return the original Observable, with appropriately modified behavior
     */
    public final Observable<T> onErrorReturn(Func1<Throwable, ? extends T> resumeFunction) {
        // Uses the same operator as onErrorResumeNext, through withSingle, so the function's
        // return value is emitted as a single item on error.
        return lift(OperatorOnErrorResumeNextViaFunction.withSingle(resumeFunction));
    }

    /**
     * Instructs an Observable to pass control to another Observable rather than invoking
     * {@link Subscriber#onError onError} if it encounters an error.
     * <p>
     * By default, when an Observable encounters an error that prevents it from emitting the expected item to
     * its {@link Subscriber}, the Observable invokes its Subscriber's {@code onError} method, and then quits
     * without invoking any more of its Subscriber's methods. The {@code onErrorResumeNext} operator changes
     * this behavior. If you pass an {@code Func1} to Observable.onErrorResumeNext, if the
     * original Observable encounters an error, instead of invoking its Subscriber's {@code onError} method,
     * it will instead relinquish control to an Observable generated by the {@code function}
     * which will invoke the Subscriber's {@link Subscriber#onNext onNext} method if it is able to do so. In such a
     * case, because no Observable necessarily invokes {@code onError}, the Observable may
     * return instead by invoking the {@link Subscriber Subscriber}'s {@link Subscriber#onCompleted} method.
     * 
     * @param resumeFunction a function that returns an Observable that will take over if the source Observable
     *                       encounters an error
     * @return the original Observable, with appropriately modified behavior
     */
    public final Observable<T> onErrorResumeNext(final Func1<Throwable, ? extends Observable<? extends T>> resumeFunction) {
        // resumeFunction is called with the error and returns the Observable that takes over.
        return lift(new OperatorOnErrorResumeNextViaFunction<T>(resumeFunction));
    }

    /**
     * Subscribes to a Observable and provides a composite function for performing the work that needs to be done
     * when a {@link Subscriber} subscribe to the Observable.
     * 
     * @param <T> the type of the item emitted by the Observable
     * @param subscriber
     *            the {@link Subscriber} that will handle emissions and notifications from the Observable
     * @param observable
     *            the source Observable
     * @return a {@link Subscription} reference that allows the subscription to be canceled
     * @throws IllegalArgumentException if the {@link Subscriber} provided as the argument to {@code subscriber} is {@code null}
     * @throws IllegalStateException if the {@link OnSubscribe} of {@code observable} is {@code null}
     */
    public static <T> Subscription subscribe(Subscriber<? super T> subscriber, Observable<T> observable) {
        // validate and proceed
        if (subscriber == null) {
            throw new IllegalArgumentException("subscriber can not be null");
        }
        // Checked before onStart, so nothing is started for an Observable with no onSubscribe. A
        // null observable argument fails here with NullPointerException.
        if (observable.onSubscribe == null) {
        	throw new IllegalStateException("onSubscribe function can not be null.");
        }

        subscriber.onStart();
        // If onStart throws an exception, here's the caller, not us, who will handle, so we don't need to call `onError`
        try {
            observable.onSubscribe.call(subscriber);
            // The subscriber is itself the returned Subscription; unsubscribing it is how the
            // caller cancels.
            return subscriber;
        } catch (Throwable e ) {
            // special handling for certain Throwable/Error/Exception types
            Exceptions.throwIfFatal(e);
            // if an unhandled error occurs executing the onSubscribe we will propagate it
            if (!subscriber.isUnsubscribed()) {
                // The error is delivered only while the subscriber is still subscribed. Otherwise
                // it is dropped, and an unsubscribed Subscription is returned either way.
                try {
                    subscriber.onError(e);
                } catch (Throwable e2) {
                    Exceptions.throwIfFatal(e2);
                    // if this happens it means the onError itself failed (perhaps an invalid function implementation)
                    throw new OnErrorFailedException("Error occurred attempting to subscribe [" + e.getMessage() + "] and then again while trying to pass to onError.", e2);
                }
            }

            // if we did not throw above we will return a no-op Subscription since Subscribe failed
            // and there is nothing left to do
            return Subscriptions.unsubscribed();
        }
    }

    /**
     * Unlike subscribe: no null checks, and onError is called even after the subscriber has
     * unsubscribed.
     */
    public final Subscription unsafeSubscribe(Subscriber<? super T> subscriber) {
        try {
            // onStart runs inside the try here, so an exception from it is routed to onError
            // instead of reaching the caller.
            subscriber.onStart();
            onSubscribe.call(subscriber);
            return subscriber;
        } catch (Throwable e) {
            // special handling for certain Throwable/Error/Exception types
            Exceptions.throwIfFatal(e);
        	// if an unhandled error occurs executing the onSubscribe we will propagate it
        	try {
        		subscriber.onError(e);
        	} catch (Throwable e2) {
                Exceptions.throwIfFatal(e2);
                // if this happens it means the onError itself failed (perhaps an invalid function implementation)
                throw new OnErrorFailedException("Error occurred attempting to subscribe [" + e.getMessage() + "] and then again while trying to pass to onError.", e2);
        	}
            // if we did not throw above we will return a no-op Subscription since Subscribe failed
            // and there is nothing left to do
            return Subscriptions.unsubscribed();
        }
    }

}
