package com.alibaba.android.cart.kit.core;

/**
 * Gives the cart kit one of its pluggable parts (renderers, subscribers, view holder factories)
 * for a parameter.
 */
public interface Provider<T, P> {
    T provide(P param);
}
