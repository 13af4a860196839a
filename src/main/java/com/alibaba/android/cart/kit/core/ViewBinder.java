/*
 * Exposes a View and accepts an adapter of the parameterized type to bind.
 */
package com.alibaba.android.cart.kit.core;

import android.view.View;

public interface ViewBinder<ADAPTER> {
    View getView();

    void bindAdapter(ADAPTER adapter);
}
