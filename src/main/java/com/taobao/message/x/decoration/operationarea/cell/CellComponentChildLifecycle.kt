/*
 * Handles DinamicX lifecycle callbacks for a cell, acting only on tap and long-tap events, which
 * open the link carried in the event. Render failure, view creation and engine init do nothing.
 */
package com.taobao.message.x.decoration.operationarea.cell

import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.x
import com.taobao.android.nav.Nav
import com.taobao.message.kit.util.Env
import com.taobao.message.x.decoration.dinamicx.DinamicXEvent
import com.taobao.message.x.decoration.dinamicx.DinamicXLifecycle
import com.taobao.message.x.decoration.dinamicx.RenderFailedType
import com.taobao.message.ui.messageflow.view.extend.cardservice.TemplateItem

class CellComponentChildLifecycle:DinamicXLifecycle {
    override fun onDinamicXRenderFailed(errorMsg: String,failedType: RenderFailedType) {

    }

    override fun onDinamicXViewCreated(
        dxView: DXRootView,
        data: JSONObject?,
        layoutItem: TemplateItem
    ) {
    }

    override fun onDinamicxEngineInit(engine: x) {
    }

    /**
     * dx事件执行
     * @param event
     */
    override fun onDinamicXEvent(event: DinamicXEvent) {
        if ("dinamicx_tap" == event.eventType || "dinamicx_long_tap" == event.eventType) {
            //跳转链接
            val url = if ((event.args?.size ?: 0) > 1) event.args!![1].toString() else ""
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("openapi")) {
                // Navigation starts from the application context rather than an activity.
                Nav.from(Env.getApplication()).toUri(Uri.parse(url))
            }
        }
    }
}
