/*
 * Logs any throwable it receives as an error, using its toString form under the AbsComponent tag.
 */
package com.taobao.message.x.decoration.operationarea.cell

import com.taobao.message.kit.util.MessageLog
import app.media.ResultConsumer

object CellComponentWillMountError6:ResultConsumer<Throwable> {
    override fun accept(e: Throwable) {
        MessageLog.e("AbsComponent", e.toString())
    }
}
