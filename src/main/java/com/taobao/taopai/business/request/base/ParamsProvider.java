/*
 * Supplies request parameters as a map of string names to values.
 */
package com.taobao.taopai.business.request.base;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}
