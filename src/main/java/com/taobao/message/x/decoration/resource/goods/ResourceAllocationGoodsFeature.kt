/*
 * Shows a one-time tip on the chat input's right-side extension button the first time a
 * "goods_send_event" bubble arrives. handleEvent reads a boolean flag in SharedPreferences, keyed
 * by SP_PREFIX plus the runtime identifier. If the flag is unset, it subscribes to the input
 * component, anchors a TipsWindow to the EXT_RIGHT view, and then writes the flag. The
 * subscription is kept in mDisposables.
 */
package com.taobao.message.x.decoration.resource.goods

import com.taobao.message.chat.api.component.chatinput.InputContract
import com.taobao.message.chat.component.chat.ChatBizFeature
import com.taobao.message.chat.component.chatinput.view.IChatInputView
import com.taobao.message.container.annotation.annotaion.ExportExtension
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.SharedPreferencesUtil
import com.taobao.message.x.decoration.kit.TipsWindow

/**
 * 收到发送宝贝事件时, 在输入框右侧扩展按钮上展示一次快捷发宝贝提示
 */
@ExportExtension
class ResourceAllocationGoodsFeature: ChatBizFeature() {
    companion object {
        const val NAME = "extension.message.chat.resource.goodsfeature"
        const val TAG = "ResourceAllocationGoodsFeature"
        /**
         * Joined with mRuntimeContext.identifier, so each identifier gets its own "already shown"
         * flag.
         */
        const val SP_PREFIX = "resourceallocationgoods_sp_prefix"
    }

    override fun handleEvent(event: BubbleEvent<*>?): Boolean {
        when(event?.name){
            "goods_send_event"->{
                val key = "${SP_PREFIX}_${mRuntimeContext.identifier}"
                // A key that was never written reads as false, so the first event goes on to show
                // the tip.
                val isShown = SharedPreferencesUtil.getBooleanSharedPreference(key, false)
                //只显示一次
                if(isShown) return true
                // The flag is written inside this callback even when the EXT_RIGHT view is null,
                // so a missing view still uses up the single showing.
                mDisposables.add(this.observeComponentById("DefaultChatInputComponent", InputContract.IInput::class.java).subscribe({ iInput->
                    val viewByPosition = iInput.getViewByPosition(IChatInputView.ChatInputPosition.EXT_RIGHT)
                    viewByPosition?.also {
                        val tipsWindow = TipsWindow(mRuntimeContext.context, it, "点这里, 快捷发宝贝", 5000, 100)
                        tipsWindow.showTips(null)
                    }
                    //开启防重复展示
                    SharedPreferencesUtil.addBooleanSharedPreference(key, true)
                }, { t ->
                    MessageLog.e(TAG, t.toString())
                }))
                // The goods event is always consumed here, whether or not the tip appears; all
                // other events go to super.
                return true
            }
        }
        return super.handleEvent(event)
    }

    override fun getName(): String {
        return NAME
    }
}
