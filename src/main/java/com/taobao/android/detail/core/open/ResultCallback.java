/*
 * Receives a result code with a message and a string payload, plus named events with string
 * parameters.
 */
package com.taobao.android.detail.core.open;

import java.util.Map;

public interface ResultCallback {

    void onResult(int resultCode, String msg, String obj);

    void onEvent(String eventName, Map<String, String> params);
}
