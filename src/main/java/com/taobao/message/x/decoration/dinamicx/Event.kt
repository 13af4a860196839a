/*
 * Event name keys for DinamicX render failure and success, held as compile-time constants.
 */
package com.taobao.message.x.decoration.dinamicx

class Event {
    companion object {
        const val EVENT_DX_REDNER_FAIL = "event.base.dx.renderFail"
        const val EVENT_DX_REDNER_SUCCESS = "event.base.dx.renderSuccess"

    }
}
