/*
 * Declares one operation mapping an API name to a formatted string.
 */
package com.taobao.wopccore.service;

public interface ValueFormatter {
    String formatValue(String apiName);
}
