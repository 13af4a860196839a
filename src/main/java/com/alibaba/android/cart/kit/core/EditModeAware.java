package com.alibaba.android.cart.kit.core;

/**
 * A component that takes the cart's edit mode, set on it when the mode is toggled or the list is
 * rebuilt in edit mode.
 */
public interface EditModeAware {
    void setEditMode(EditMode mode);
}
