/*
 * Holds items in arrival order and passes each to a callback on replay, doing nothing when empty.
 */
package com.taobao.taobao.message.monitor

import com.taobao.message.kit.util.MessageLog

class PlaybackBuffer<T> {

    private val buffer = mutableListOf<T>()

    fun add(t: T) {
        buffer.add(t)
    }

    fun replay(action: (T) -> Unit) {
        if (buffer.isNotEmpty()) {
            MessageLog.i("MonitorManager", "playBack($buffer)")
            buffer.forEach(action)
        }
    }

}
