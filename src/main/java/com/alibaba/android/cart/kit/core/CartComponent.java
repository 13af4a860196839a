package com.alibaba.android.cart.kit.core;

import android.view.View;

/**
 * The view that shows the cart body: it is bound to the engine's data source and gives its view.
 */
public interface CartComponent<ADAPTER extends CartDataModel> {
    void bindAdapter(ADAPTER adapter);

    View getView();
}
