/*
 * Single-method function type mapping one parameter value to a result.
 */
package com.alibaba.android.cart.kit.core;

public interface Converter<RETURN_TYPE, PARAM_TYPE> {
    RETURN_TYPE apply(PARAM_TYPE param);
}
