/*
 * Builds and/or compositions of predicates by wrapping this predicate and another in a new
 * anonymous predicate whose test combines both results with Java's short-circuit operators. Every
 * method first reads the static $ipChange field; when it is set, it returns whatever ipc$dispatch
 * yields for a descriptor string and the arguments, and skips its own body.
 */
package com.taobao.message.datasdk.kit.predicate;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbsPredicate<T> implements IPredicate<T> {
    public static transient volatile IpChange $ipChange;

    @Override
    public IPredicate<T> and(final IPredicate<? super T> other) {
        // Captured because inside the anonymous subclass "this" means the wrapper, so the outer
        // predicate must be reached through this local.
        final AbsPredicate<T> self = this;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IPredicate<T>) ipChange.ipc$dispatch("and.(Lcom/taobao/message/datasdk/kit/predicate/IPredicate;)Lcom/taobao/message/datasdk/kit/predicate/IPredicate;", new Object[]{this, other});
        }
        return new AbsPredicate<T>() {
            @Override
            public boolean test(T t) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, t})).booleanValue();
                }
                // If self.test returns false, other.test is never run, so any side effects in
                // other are skipped.
                return self.test(t) && other.test(t);
            }
        };
    }

    @Override
    public IPredicate<T> or(final IPredicate<? super T> other) {
        final AbsPredicate<T> self = this;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IPredicate<T>) ipChange.ipc$dispatch("or.(Lcom/taobao/message/datasdk/kit/predicate/IPredicate;)Lcom/taobao/message/datasdk/kit/predicate/IPredicate;", new Object[]{this, other});
        }
        return new AbsPredicate<T>() {
            @Override
            public boolean test(T t) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, t})).booleanValue();
                }
                // If self.test returns true, other.test is skipped.
                return self.test(t) || other.test(t);
            }
        };
    }
}
