/*
 * Declares a callback that receives one event object of any type.
 */
package com.taobao.message.official;

public interface IOfficialListener {
    void handleEvent(Object event);

}
