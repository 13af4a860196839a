/*
 * Drives an order suggestion card in a chat and answers taps on it. start fetches OrderInfo
 * asynchronously, caches it, builds the card JSON merged with scene parameters through
 * CustomSceneHelper, and pushes state 113001. handleEvent turns taps into three outcomes: close
 * hides the card with state 1; action sends a text message built from the cached order and then
 * hides the card; content opens the order detail page. Clicks and exposure are tracked with
 * getUTExt. sendOrderMessage only sends anything after start's callback has stored a non-null
 * OrderInfo.
 */
package com.taobao.message.x.decoration.resource.order

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.android.nav.Nav
import com.taobao.message.chat.track.UTWrapper
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.datasdk.ext.order.OrderInfo
import com.taobao.message.datasdk.ext.order.OrderService
import com.taobao.message.datasdk.facade.message.SendMessageBuilder
import com.taobao.message.datasdk.facade.message.param.TextParam
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.launcher.api.MsgSdkAPI
import com.taobao.message.container.common.component.RuntimeContext
import com.taobao.message.x.decoration.dinamicx.DinamicXEvent
import com.taobao.message.x.decoration.resource.ResourceAllocationBasePresenter
import com.taobao.message.x.decoration.resource.ResourceAllocationState
import com.taobao.message.x.decoration.resource.scene.CustomSceneHelper
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation
import com.taobao.statistic.CT

/**
 * 订单信息 presenter实现.
 */
class ResourceAllocationOrderPresenter(private val orderId: String, private val conversation: Conversation, runtimeContext: RuntimeContext): ResourceAllocationBasePresenter(runtimeContext) {
    @Volatile
    private var orderInfo: OrderInfo? = null
    override fun start() {
        try {
            // toLong throws NumberFormatException for a non-numeric orderId. The catch below logs
            // it, and no state is set.
            OrderService.getOrderInfo(orderId.toLong())  call@{ orderInfo->
                if(orderInfo == null) {
                    // A null result leaves both the field and the card state untouched, so the
                    // card never appears.
                    return@call
                }
                this.orderInfo = orderInfo

                val orderData = JSONObject()
                orderData.put("iconUrl", orderInfo.firstItemUrl)
                orderData.put("title", "你可能想咨询该订单")
                // For example, totalQuantity 2 and totalPrice 59.80 give "共2件商品: 合计59.80".
                orderData.put("content", "共${orderInfo.totalQuantity}件商品: 合计${orderInfo.totalPrice}")
                orderData.put("btnText", "发送订单")
                val sceneParam = runtimeContext.param.getString("sceneParam")
                // The order is serialized and parsed back with fastjson to get its properties as a
                // plain map for merging.
                val orderInfoData = JSON.parseObject(JSON.toJSONString(this.orderInfo)).innerMap
                // getString may return null when no sceneParam was passed in the runtime params.
                val interactData = CustomSceneHelper.mergeWithInteract(sceneParam, orderData, orderInfoData)
                setState(ResourceAllocationState(113001, interactData))
            }
        }catch (e: Exception) {
            MessageLog.e(TAG, Log.getStackTraceString(e))
        }
    }

    private fun sendOrderMessage() {
        // The volatile field is read once into a local, so the null check and the later uses see
        // the same object.
        val orderInfo = orderInfo
        if(orderInfo == null) {
            return
        }
        val orderIdMsg = "订单号: ${orderInfo.orderId}\n"
        val priceMsg = "共${orderInfo.totalQuantity}件商品, 合计${orderInfo.totalPrice}元\n"
        val createdTimeMsg = "交易时间: ${orderInfo.createTime}\n"
        // Each part already ends in a newline, and an extra "\n" between parts leaves a blank
        // line. For example: "订单号: 123\n\n共2件商品, 合计59.80元\n\n交易时间: …\n".
        val text = orderIdMsg + "\n" + priceMsg + "\n" + createdTimeMsg
        val textParam = TextParam(text)
        val ext = mutableMapOf<String, Any>()
        val localExt = mutableMapOf<String, Any>()
        // localExt carries the OrderInfo object itself plus subType "order" and subValue set to
        // the order id. The ext map stays empty.
        localExt["orderInfo"] = orderInfo //put orderInfo as object
        localExt["subType"] = "order"
        localExt["subValue"] = orderInfo.orderId
        val sceneParam = runtimeContext.param.getString("sceneParam")
        if(sceneParam != null) {
            // changeLayoutInfo is added only when the scene has a notice with non-null
            // templateData.
            CustomSceneHelper.getNotice(sceneParam)?.also {
                val templateData = it.templateData
                if (templateData != null) {
                    localExt["changeLayoutInfo"] = templateData
                }
            }
        }
        textParam.setLocalExt(localExt)
        textParam.setExt(ext)
        val message = SendMessageBuilder.createSendTextMessage(textParam, conversation.conversationCode)
        // If no data service exists for this identifier under "im_bc", or it has no
        // messageService, the message is dropped without notice.
        val dataSDKServiceFacade = MsgSdkAPI.getInstance().getDataService(runtimeContext.identifier, "im_bc")
        dataSDKServiceFacade?.also {
            it.messageService?.sendMessages(mutableListOf(message), null, null)
        }
    }

    /**
     * Builds the order detail address, with the order id as the bizOrderId query parameter.
     */
    private fun generateOrderUrl(orderInfo: OrderInfo): String {
        return "https://tm.m.taobao.com/order/order_detail.htm?bizOrderId=${orderInfo.orderId}"
    }

    override fun handleEvent(bubbleEvent : BubbleEvent<*>?): Boolean {
        when(bubbleEvent?.name) {
            "dinamicx_event"-> {
                // Assumes every "dinamicx_event" carries a DinamicXEvent as its object.
                val dinamicXEvent = bubbleEvent.`object` as DinamicXEvent
                if (dinamicXEvent.eventType == "dinamicx_tap") {
                    val args = dinamicXEvent.args
                    // A tap without args is consumed and does nothing.
                    if (args == null || args.isEmpty()) return true
                    val key = args[0]
                    when(key) {
                        "closeBtn" -> {
                            setState(ResourceAllocationState(1))
                            UTWrapper.recordClick(
                                runtimeContext.param.getString(
                                    "mpm_page_name"
                                ),
                                CT.Button,
                                "chatWindows_bottomInteract_close",
                                runtimeContext.param.getString("bizType"),
                                getUTExt()
                            )
                            return true
                        }
                        "actionBtn" -> {
                            // Sending happens before the card is hidden. If orderInfo is still
                            // null, nothing is sent, but the card is still hidden and the click is
                            // still recorded.
                            sendOrderMessage()
                            setState(ResourceAllocationState(1))
                            UTWrapper.recordClick(
                                runtimeContext.param.getString(
                                    "mpm_page_name"
                                ),
                                CT.Button,
                                "chatWindows_bottomInteract_click",
                                runtimeContext.param.getString("bizType"),
                                getUTExt()
                            )
                            return true
                        }
                        "contentBtn" -> {
                            //order detail jump
                            Nav.from(runtimeContext.context).toUri(generateOrderUrl(orderInfo!!))
                        }
                    }
                }
            }
            "resource_allocation_shown" -> {
                // Exposure is recorded, and the event is then still passed on to super.
                UTWrapper.recordExpose(
                    runtimeContext.param.getString(
                        "mpm_page_name"
                    ),
                    "chatWindows_bottomInteract_show",
                    runtimeContext.param.getString("bizType"),
                    getUTExt()
                )
            }
        }

        return super.handleEvent(bubbleEvent)
    }

    /**
     * A missing mpm_page_spm becomes an empty string. The other values come from the conversation
     * passed to the constructor.
     */
    private fun getUTExt(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["spm"] = runtimeContext.param.getString("mpm_page_spm") ?: ""
        map["bizType"] = conversation.conversationIdentifier.bizType
        map["conversationId"] = conversation.conversationCode
        map["targetId"] = conversation.conversationIdentifier.target.targetId
        map["type"] = "order"
        return map
    }

    companion object {
        const val TAG = "ResourceAllocationOrderPresenter"
    }

}
