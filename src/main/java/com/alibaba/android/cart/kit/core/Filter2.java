/*
 * Predicate contract: accept returns whether a value passes the filter.
 */
package com.alibaba.android.cart.kit.core;

public interface Filter2<T> {
    boolean accept(T t);
}
