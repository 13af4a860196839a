package com.alibaba.android.cart.kit.core;

/**
 * A layer over the cart page (a popup such as the promotion layer), kept by FloatLayerManager
 * under its tag: {@code isActive} closes it when it is up (the back key), {@code deactivate} runs
 * once its view is shown (the promotion popup opens its panel there).
 */
public interface CartLayer {

    boolean isActive();

    void deactivate();

    /** The key the float layer manager keeps the layer under. */
    String getTag();

    /** The layer's root view, added over the cart page. */
    android.view.View getView();
}
