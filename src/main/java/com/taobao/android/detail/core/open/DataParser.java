/*
 * Parses a string map of initial data and reports back through a ResultCallback.
 */
package com.taobao.android.detail.core.open;

import java.util.Map;

public interface DataParser {

    void parse(Map<String, String> initialData, ResultCallback resultCallback);
}
