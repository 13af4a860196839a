package com.alibaba.android.cart.kit.core;

/**
 * The host's hook that the cart engine keeps as a service and its rows look up around binding
 * (written from those calls; no member is called on it).
 */
public interface CartKitDelegate {
}
