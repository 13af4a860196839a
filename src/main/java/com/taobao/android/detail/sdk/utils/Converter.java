/*
 * Callback that turns one raw JSON value into a typed item; returning null makes JsonConvertUtils
 * leave the value out.
 */
package com.taobao.android.detail.sdk.utils;

public interface Converter<T> {
    T convert(Object value);
}
