/*
 * Bundles what a resource cell needs: Props carries the resource and template models, ids and JSON
 * data, Event holds the render-finished and click event names, and Types holds the rendering kind
 * strings.
 */
package com.taobao.message.x.decoration.operationarea.cell

import com.alibaba.fastjson.JSONObject
import com.taobao.message.x.decoration.operationarea.model.ResourceVO
import com.taobao.message.x.decoration.operationarea.model.TemplateVO

class CellContract {
    class Props{
        var vo: ResourceVO? = null
        var tplId: String? = null
        var resId: String? = null
        var tplInfo: TemplateVO? = null
        var data: JSONObject? = null
        /**
         * Unless set otherwise, a cell is treated as the weex type.
         */
        var type: String = Types.WEEX
    }

    /**
     * render出来的事件。
     */
    class Event{
        companion object {
            const val EVENT_RENDER_RESULT = "event.resourceContainer.component.renderFinished"
            const val EVENT_ITEM_CLICKED = "event.resourceContainer.component.clicked"
        }
    }

    class Types {
        companion object {
            val WEEX = "weex"
            val MINIAPP = "miniapp"
            val DX= "dinamicx"
            val NATIVE= "native"
        }
    }
}
