/*
 * Declares a test on one value, plus and/or methods that return a new combined predicate.
 */
package com.taobao.message.datasdk.kit.predicate;

public interface IPredicate<T> {

    boolean test(T t);

    IPredicate<T> and(final IPredicate<? super T> other);

    IPredicate<T> or(final IPredicate<? super T> other);
}
