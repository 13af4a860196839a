/*
 * Abstract base that stores a Context, a publisher bounded by TextCallback and a model of any
 * type, all set once by the constructor; getPublisher and getModel return the stored values unless
 * $ipChange takes the call.
 */
package com.taobao.android.publisher.modules.pick;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.TextCallback;

public abstract class PickBaseModule<U extends TextCallback, M> {

    public static transient volatile IpChange $ipChange;

    public Context context;

    private M model;
    private U publisher;

    public PickBaseModule(Context context, U publisher, M model) {
        this.context = context;
        this.publisher = publisher;
        this.model = model;
    }

    public U getPublisher() {
        IpChange change = $ipChange;
        if (change != null) {
            // The cast to U is unchecked, so a wrong value from $ipChange only fails where the
            // caller uses it.
            return (U) change.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/b;", new Object[]{this});
        }
        return publisher;
    }

    public M getModel() {
        IpChange change = $ipChange;
        if (change != null) {
            return (M) change.ipc$dispatch("b.()Ljava/lang/Object;", new Object[]{this});
        }
        return model;
    }
}
