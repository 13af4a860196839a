package com.alibaba.android.cart.kit.core;

/**
 * A layer over the cart page (a popup such as the promotion layer) that the page's back key can
 * close: whether it is up, and taking it down.
 */
public interface CartLayer {

    boolean isActive();

    void deactivate();
}
