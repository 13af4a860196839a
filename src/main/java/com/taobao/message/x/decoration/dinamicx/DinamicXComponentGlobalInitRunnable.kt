/*
 * Runs when posted through UIHandler and reinitialises the listener's component, passing
 * FAILED_WHEN_RECEIVE_PROPS as the failure type.
 */
package com.taobao.message.x.decoration.dinamicx

internal class DinamicXComponentGlobalInitRunnable(private val listener: DinamicXComponentGlobalInitListener): Runnable {

    override fun run() {
        listener.component.propsInit(listener.props,
                RenderFailedType.FAILED_WHEN_RECEIVE_PROPS)
    }
}
