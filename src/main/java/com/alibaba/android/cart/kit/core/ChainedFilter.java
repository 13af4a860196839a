/*
 * Filter2 whose decision is left entirely to the next filter in the chain. When there is no next
 * filter it accepts everything. The engine context is stored for subclasses and is not read here.
 */
package com.alibaba.android.cart.kit.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 把过滤交给下一个filter，没有下一个filter时全部接受
 */
public class ChainedFilter<T> implements Filter2<T> {
    public static transient volatile IpChange $ipChange;
    public AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> context;
    public Filter2<T> next;

    public ChainedFilter(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> context, Filter2<T> next) {
        this.context = context;
        this.next = next;
    }

    @Override
    public boolean accept(T component) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Z", new Object[]{this, component});
        }
        // Short-circuits, so at the end of a chain next.accept is never reached and the result is
        // true.
        return next == null || next.accept(component);
    }
}
