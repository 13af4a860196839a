/*
 * A view-backed item that can refresh itself, report readiness and expose a key.
 */
package com.alibaba.android.cart.kit.core;

import android.view.View;

public interface Refreshable {
    void refresh();

    boolean isReady();

    String getKey();

    View getView();
}
