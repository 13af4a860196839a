/*
 * Loads one goods item in the background, turns it into a JSON state for a bottom interaction
 * card, and reacts to taps on that card. start() reads the account, target nick and data source
 * type from the runtime params on a background task, then asks the goods service for the item. On
 * success it stores the Goods and pushes the result of parseData through setState. handleEvent
 * routes the shown event and DinamicX taps: close and action change state and record clicks,
 * action also sends the item link as a text message and dispatches GOODS_SEND_EVENT, and content
 * opens the item page. sendMessageToTarget and navToGoodsActivity read fields that are set only
 * inside start's background work.
 */
package com.taobao.message.x.decoration.resource.goods

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.android.nav.Nav
import com.taobao.message.account.AccountContainer
import com.taobao.message.account.IAccount
import com.taobao.message.chat.component.messageflow.view.extend.wxaction.ActionUtils
import com.taobao.message.chat.track.UTWrapper
import com.taobao.message.container.common.component.RuntimeContext
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.datasdk.ext.model.Goods
import com.taobao.message.datasdk.ext.wx.goods.IGoodService
import com.taobao.message.kit.core.GlobalContainer
import com.taobao.message.kit.threadpool.BaseRunnable
import com.taobao.message.kit.threadpool.Coordinator
import com.taobao.message.kit.tools.callback.RequestCallback
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.TextUtils
import com.taobao.message.x.decoration.dinamicx.DinamicXEvent
import com.taobao.message.x.decoration.resource.ResourceAllocationBasePresenter
import com.taobao.message.x.decoration.resource.ResourceAllocationState
import com.taobao.message.x.decoration.resource.scene.CustomSceneHelper
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation
import com.taobao.statistic.CT
import java.nio.charset.Charset

class ResourceAllocationGoodsPresenter(private val conversation: Conversation, private val itemId : String, runtimeContext: RuntimeContext) : ResourceAllocationBasePresenter(runtimeContext) {
    /**
     * May be null. Every use goes through ?., so a missing service skips the fetch and makes
     * sendMessageToTarget fall back to its default URL prefix.
     */
    private val goodsService = GlobalContainer.getInstance().get(IGoodService::class.java)
    /**
     * Assigned only in the listGoods success callback. The send and navigate paths read it, so
     * they rely on a successful fetch.
     */
    private lateinit var itemInfo : Goods
    private lateinit var account : IAccount
    /**
     * The value "im_bc" picks account.longNick as the sender for the action. Any other value picks
     * the user id.
     */
    private lateinit var dataSource :String
    private lateinit var targetNick : String
    companion object{
        const val TAG = "ResourceAllocationGoodsPresenter"
        const val GOODS_SEND_EVENT = "goods_send_event"
        /**
         * action url
         * p1: encode text
         * p2: encode to longId
         */
        const val ACTION_URL ="wangwang://p2pconversation/sendText?text=%1\$s&toLongId=%2\$s&asLocal=0"
    }

    override fun start() {
        // An empty item id returns at once, so no fetch runs and no state is ever set.
        if (TextUtils.isEmpty(itemId)){
            //TODO 异常抛出
            return
        }
        Coordinator.doBackGroundTask(object : BaseRunnable() {
            override fun execute() {
                account = AccountContainer.getInstance().getAccount(runtimeContext.identifier)
                // The params must hold both keys. The cast and the !! throw inside the background
                // task if either is missing.
                targetNick = runtimeContext.param.getString("targetNick") as String
                dataSource = runtimeContext.param.getString("datasourceType")!!
                MessageLog.i(TAG, "begin fetch goods, id = $itemId")
                goodsService?.listGoods(itemId, object : RequestCallback{
                    override fun onSuccess(vararg result: Any) {
                        MessageLog.i(TAG, "list goods onSuccess: $result")
                        // The first callback result must be a Goods, or the cast throws.
                        itemInfo = result[0] as Goods
                        val json = parseData(itemInfo)
                        val state = ResourceAllocationState(113001, json)
                        setState(state)
                    }

                    override fun onError(code: Int, info: String?) {
                        // A failed fetch is only logged. No state is set, so the card stays
                        // unfilled.
                        MessageLog.e(TAG, "goodsService.listGoods onError($code, $info)")
                    }

                    override fun onProgress(progress: Int) {
                    }
                })
            }
        })

    }

    private fun parseData(goods: Goods): JSONObject {
        val data = JSONObject()
        data["iconUrl"] = goods.pic_url
        data["title"] = goods.title
        // Prefixes the yen sign, so a price of 99 shows as "￥99".
        data["price"] = "￥${goods.price}"
        data["btnText"] = "发给客服"
        // Hands the scene parameters, the card fields, and the whole Goods serialized by fastjson
        // into a map to the helper. Its merged object becomes the state payload.
        val sceneParam = CustomSceneHelper.mergeWithInteract(runtimeContext.param.getString("sceneParam"), data, JSON.parseObject(JSON.toJSONString(goods)).innerMap)
        return sceneParam
    }

    override fun handleEvent(event: BubbleEvent<*>?): Boolean {
        when(event?.name){
            "resource_allocation_shown"->{
                // Records the card exposure with the same extra map that the click records use.
                UTWrapper.recordExpose(runtimeContext.param.getString("mpm_page_name"), "chatWindows_bottomInteract_show", runtimeContext.param.getString("bizType"), getUTExt())
            }
            "dinamicx_event" ->{
                val dinamicXEvent = event!!.`object` as DinamicXEvent
                when(dinamicXEvent.eventType){
                    "dinamicx_tap" -> {
                        // A tap without arguments is consumed here and never reaches the base
                        // class.
                        if (dinamicXEvent.getArgs().isNullOrEmpty()){
                            return true
                        }
                        // The first argument names the tapped element. Unknown names fall through
                        // to super.handleEvent.
                        when(dinamicXEvent.getArgs()?.get(0)) {
                            "closeBtn" -> {
                                setState(ResourceAllocationState(2))
                                UTWrapper.recordClick(runtimeContext.param.getString("mpm_page_name"), CT.Button, "chatWindows_bottomInteract_close", runtimeContext.param.getString("bizType"), getUTExt())
                                return true
                            }
                            "actionBtn"->{
                                // Sends the message before changing state and dispatching the send
                                // event.
                                sendMessageToTarget()
                                setState(ResourceAllocationState(1))
                                UTWrapper.recordClick(runtimeContext.param.getString("mpm_page_name"), CT.Button, "chatWindows_bottomInteract_click", runtimeContext.param.getString("bizType"), getUTExt())
                                dispatch(BubbleEvent.obtain(GOODS_SEND_EVENT))
                                return true
                            }
                            "contentBtn"->{
                                navToGoodsActivity()
                                return true
                            }
                        }
                    }
                }
            }
        }
        return super.handleEvent(event)
    }

    private fun sendMessageToTarget() {
        MessageLog.i(TAG, "sendMessageToTarget")
        val url = (goodsService?.baseUrl ?: "http://item.taobao.com/item.htm?id=") + itemInfo.id
        // The item URL and the target nick are both Base64-encoded from UTF-8 bytes. They fill the
        // text and toLongId slots of ACTION_URL.
        val base64Url = String(android.util.Base64.encode(url.toByteArray(Charset.forName("utf-8")), android.util.Base64.DEFAULT), Charset.forName("utf-8"))
        val encodeTarget = String(android.util.Base64.encode(targetNick.toByteArray(Charset.forName("utf-8")), android.util.Base64.DEFAULT), Charset.forName("utf-8"))
        val action = String.format(ACTION_URL, base64Url, encodeTarget)
        ActionUtils.callSingleAction(Env.getApplication() as Context?,action, if("im_bc" == dataSource) account.longNick else account.userId.toString())
    }

    private fun navToGoodsActivity() {
        val bundle = Bundle()
        bundle.putString("item_id", itemInfo.id)
        Nav.from(Env.getApplication() as Context).toUri("http://a.m.taobao.com/i"+itemInfo.id+".htm")

    }

    /**
     * Builds the tracking extras from the page params and the conversation. spm becomes an empty
     * string when its param is absent, and type is always "item".
     */
    private fun getUTExt(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["spm"] = runtimeContext.param.getString("mpm_page_spm") ?: ""
        map["bizType"] = conversation.conversationIdentifier.bizType
        map["conversationId"] = conversation.conversationCode
        map["targetId"] = conversation.conversationIdentifier.target.targetId
        map["type"] = "item"
        return map
    }
}
