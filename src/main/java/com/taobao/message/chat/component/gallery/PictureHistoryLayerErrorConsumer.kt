/*
 * Logs each received Throwable's string form as an error under the AbsComponent tag.
 */
package com.taobao.message.chat.component.gallery

import com.taobao.message.kit.util.MessageLog

import app.media.Consumer

object PictureHistoryLayerErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MessageLog.e("AbsComponent", t.toString())
    }
}
