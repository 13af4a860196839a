/*
 * Singleton listener with an empty callback, so it can be registered where notifications should
 * have no effect.
 */
package com.taobao.message.x.decoration.dinamicx

import app.media.DXNotification
import app.media.DXNotificationListener

internal object DinamicXComponentWillUnmountListener : DXNotificationListener {

    override fun onNotificationListener(dxNotification: DXNotification?) {
        // Notifications are ignored after unmount.
    }
}
