/*
 * Saves and restores its state as a Bundle under a named state key.
 */
package com.alibaba.android.cart.kit.core;

import android.os.Bundle;

public interface StateHolder {
    String getStateKey();

    Bundle saveState();

    void restoreState(Bundle data);
}
