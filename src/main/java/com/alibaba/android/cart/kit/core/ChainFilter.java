/*
 * A filter that defers its decision to an optional next filter and holds a reference to a cart
 * engine.
 */
package com.alibaba.android.cart.kit.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ChainFilter<T> implements Filter2<T> {
    public Filter2<T> next;
    public AbsCartEngine<? extends DataSetView, ? extends ViewBinder<?>> container;

    public ChainFilter(@NonNull AbsCartEngine<? extends DataSetView, ? extends ViewBinder<?>> container,
                    @Nullable Filter2<T> next) {
        this.container = container;
        this.next = next;
    }

    @Override
    public boolean accept(T component) {
        // Accepts everything when there is no next filter; otherwise returns the next filter's
        // answer.
        return next == null || next.accept(component);
    }
}
