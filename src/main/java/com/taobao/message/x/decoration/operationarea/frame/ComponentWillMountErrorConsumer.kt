/*
 * Receives a Throwable result and logs its toString as an error under the AbsComponent tag.
 */
package com.taobao.message.x.decoration.operationarea.frame

import com.taobao.message.kit.util.MessageLog

import app.media.ResultConsumer

object ComponentWillMountErrorConsumer : ResultConsumer<Throwable> {
    override fun accept(e: Throwable) {
        MessageLog.e("AbsComponent", e.toString())
    }
}
