/*
 * Reacts to DinamicX notifications. Once finished template items arrive, it posts a runnable that
 * reruns the component's propsInit with the props held here.
 */
package com.taobao.message.x.decoration.dinamicx

import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.UIHandler
import app.media.DXNotification
import app.media.DXNotificationListener

/**
 * 收到DinamicX模板返回的通知后，通过UIHandler重新执行propsInit
 */
internal class DinamicXComponentGlobalInitListener(val component: DinamicXComponent, val props: DinamicXProps) : DXNotificationListener {

    override fun onNotificationListener(dxNotification: DXNotification?) {
        // A null notification, a null item list and an empty list all return here without posting
        // anything.
        if (dxNotification?.finishedTemplateItems?.takeIf { it.isNotEmpty() } == null)
            return
        MessageLog.e("DinamicXComponent", "dinamicx DXNotificationResult finishedTemplateItems come back ")
        UIHandler.post(DinamicXComponentGlobalInitRunnable(this))
    }
}
