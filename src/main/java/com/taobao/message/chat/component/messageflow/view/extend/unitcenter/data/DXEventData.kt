/*
 * Holds a DinamicX event value, its arguments and its runtime context together as one immutable
 * object.
 */
package com.taobao.message.chat.component.messageflow.view.extend.unitcenter.data

import com.taobao.android.dinamicx.q
import app.media.BaseValue

class DXEventData(
        event: BaseValue,
        args: Array<Any>,
        runtimeContext: q
) {
    val event: BaseValue = event
    val args: Array<Any> = args
    val runtimeContext: q = runtimeContext
}
