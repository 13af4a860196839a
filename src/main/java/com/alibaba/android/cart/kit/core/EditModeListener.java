/*
 * Callback that receives the new EditMode on an edit mode change.
 */
package com.alibaba.android.cart.kit.core;

public interface EditModeListener {
    void onEditModeChanged(EditMode mode);
}
