/*
 * Builds the resource allocation component from runtime context parameters: a serializable
 * "conversation" and an item or order id. The id lookup fixes a biz type, and that type picks the
 * goods or order presenter. With no id, no presenter is made. The view receives this component and
 * the conversation, and no model is supplied.
 */
package com.taobao.message.x.decoration.resource

import android.text.TextUtils
import com.taobao.message.container.common.component.BaseComponent
import com.taobao.message.x.decoration.resource.goods.ResourceAllocationGoodsPresenter
import com.taobao.message.x.decoration.resource.order.ResourceAllocationOrderPresenter
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation

class ResourceAllocationComponent : BaseComponent<ResourceAllocationProps, ResourceAllocationState, ResourceAllocationViewImpl, ResourceAllocationBasePresenter, Any>() {

    override fun getPresenterImpl(): ResourceAllocationBasePresenter? {
        // The conversation parameter is required: the non-null cast fails if it is absent or is
        // not a Conversation.
        val conversation: Conversation = runtimeContext.param.getSerializable("conversation") as Conversation
        // No id in the parameters ends presenter creation here with null.
        var bizInfo: BizInfo? = getBizInfo() ?: return null
        when (bizInfo?.bizType) {
            BIZ_TYPE_ORDER -> {
                // The two presenters take the id and the conversation in opposite argument order.
                return ResourceAllocationOrderPresenter(bizInfo.bizId, conversation, runtimeContext)
            }
            BIZ_TYPE_GOODS -> {
                return ResourceAllocationGoodsPresenter(conversation, bizInfo.bizId, runtimeContext)
            }
        }
        // This line is reached only for a biz type other than the two constants, which getBizInfo
        // never produces.
        return null
    }

    override fun getViewImpl(): ResourceAllocationViewImpl? {
        val conversation: Conversation = runtimeContext.param.getSerializable("conversation") as Conversation
        return ResourceAllocationViewImpl(this, conversation)
    }

    override fun getModelImpl(): Any? {
        return null
    }

    override fun getName(): String {
        return NAME
    }

    override fun getVersion(): Int {
        return VERSION
    }

    /**
     * Checks four keys in a fixed order: item ids before order ids, and lower-case spelling before
     * camel-case. The first non-empty value wins. For example, an empty "itemid" and "orderId" =
     * "42" yields BizInfo(biz_order, "42").
     */
    private fun getBizInfo(): BizInfo? {
        var param: String? = runtimeContext.param.getString("itemid")
        if (!TextUtils.isEmpty(param)) {
            return BizInfo(BIZ_TYPE_GOODS, param!!)
        }
        param = runtimeContext.param.getString("itemId")
        if (!TextUtils.isEmpty(param)) {
            return BizInfo(BIZ_TYPE_GOODS, param!!)
        }
        param = runtimeContext.param.getString("orderid")
        if (!TextUtils.isEmpty(param)) {
            return BizInfo(BIZ_TYPE_ORDER, param!!)
        }
        param = runtimeContext.param.getString("orderId")
        if (!TextUtils.isEmpty(param)) {
            return BizInfo(BIZ_TYPE_ORDER, param!!)
        }
        return null
    }

    companion object {
        /**
         * The name that getName reports for this component.
         */
        const val NAME = "layer.message.chat.resource.allocation"
        const val VERSION = 1
        const val TAG = "ResourceAllocation"
        const val BIZ_TYPE_ORDER = "biz_order"
        const val BIZ_TYPE_GOODS = "biz_goods"
    }
    /**
     * Pairs one of the BIZ_TYPE constants with the id read for it.
     */
    data class BizInfo(val bizType : String, val bizId : String)
}
