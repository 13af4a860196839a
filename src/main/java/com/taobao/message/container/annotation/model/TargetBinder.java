/*
 * Binds data into a target, either reporting through an Observable or returning nothing.
 */
package com.taobao.message.container.annotation.model;

import io.reactivex.Observable;

public interface TargetBinder<T> {
    Observable<InjectResult> bind(T target, Object data);

    void bind(T target, String data);
}
