/*
 * Creates a view for a holder, checks whether a view or a holder is valid, and binds data to a
 * holder, reporting the outcome as a boolean.
 */
package com.alibaba.android.cart.kit.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolderCreator<VIEW_TYPE extends View, DATA_TYPE> {
    VIEW_TYPE createView(@Nullable ViewGroup parent);

    boolean isViewValid(@NonNull VIEW_TYPE view);

    boolean isHolderValid(CartViewHolder<VIEW_TYPE, DATA_TYPE> helper);

    boolean bindData(CartViewHolder<VIEW_TYPE, DATA_TYPE> helper, DATA_TYPE data);
}
