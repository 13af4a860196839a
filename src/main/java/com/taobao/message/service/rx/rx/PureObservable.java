/*
 * Builds an Observable from a subscribe function, rejecting a null source before wrapping it in
 * PureObservableCreate.
 */
package com.taobao.message.service.rx.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.functions.ObjectHelper;

public class PureObservable {
    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        ObjectHelper.requireNonNull(source, "source is null");
        return new PureObservableCreate<T>(source);
    }
}
