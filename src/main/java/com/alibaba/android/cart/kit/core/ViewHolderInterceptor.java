package com.alibaba.android.cart.kit.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * What a cart row's holder class may be given to take over its steps (short name {@code core.y},
 * written from {@link CartViewHolder}'s calls): the view made, its setup, its binding and
 * unbinding. Each step answers whether it did the work itself.
 */
public interface ViewHolderInterceptor<VIEW_TYPE extends View, DATA_TYPE> {

    /** The row's view, or null to let the holder make it. */
    VIEW_TYPE interceptCreateView(ViewGroup parent);

    boolean interceptViewCreated(View view);

    boolean interceptBind(CartViewHolder<?, ?> holder, Object data);

    boolean interceptUnbind(CartViewHolder<?, ?> holder);
}
