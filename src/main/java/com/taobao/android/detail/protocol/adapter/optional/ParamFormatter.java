/*
 * Declares a formatter that rewrites a string value given a URI and an item id.
 */
package com.taobao.android.detail.protocol.adapter.optional;

/**
 * 格式化接口
 */
public interface ParamFormatter {

    String formatValue(String value, String uri, String itemId);

}
