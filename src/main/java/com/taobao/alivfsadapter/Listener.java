/*
 * Callback contract for receiving events and named boolean values.
 */
package com.taobao.alivfsadapter;

public interface Listener {
    void onEvent(Event evt);

    void onValue(String key, boolean value);
}
