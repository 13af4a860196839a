/*
 * Handles bubble events from goods cards that carry buttons in the chat message flow. handleEvent
 * consumes three event names, and only when the event object is a MessageVO whose content is
 * GoodsWithBtn. Every other event goes to the superclass. An exposure event reports the button's
 * expose tracking value. A click or send event reports the click value and then runs the button's
 * actionUrl for the current user. A send event also first removes the card message through the
 * message flow component cached at mount time.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.goods.GoodsWithBtn;

/**
 * 消息体-聚焦式商品卡片
 *
 */
@ExportExtension
public class GoodsFocusCardFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.goodsFocusCard";
    private static final String TAG = "GoodsFocusCardFeature";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public long delayInitTime() {
        return 1;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatMgr) {
        super.componentWillMount(chatMgr);
        // The cached component is needed by handleBtnClick for send events.
        mDisposables.add(observeComponentById("DefaultMessageFlowComponent", MessageFlowOpenComponent.class)
                .subscribe(component -> mMessageFlowComponent = component,
                        throwable -> MessageLog.e(TAG, throwable.toString())));

    }
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        boolean ret = false;
        // Events with no event or no name are never inspected here.
        if(event == null || event.name == null){
            ret = super.handleEvent(event);
            return  ret;
        }
        // Only MessageVO objects with GoodsWithBtn content get past this point. Anything else,
        // such as other message types, falls to the superclass.
        if(!(event.object instanceof MessageVO) || !(((MessageVO) event.object).content instanceof GoodsWithBtn)){
            ret = super.handleEvent(event);
            return  ret;
        }
        switch (event.name){
            case "MPMMIEventGoodsBtnExposed":
                ret = true;
                // The button info is read from event data under "MPMMIGoodsBtn". Tracking runs
                // only when ut exists and its expose string is non-empty.
                GoodsWithBtn.ButtonInfo btnInfo = (GoodsWithBtn.ButtonInfo) event.data.get("MPMMIGoodsBtn");
                if(btnInfo.ut != null && !TextUtils.isEmpty(btnInfo.ut.expose)){
                    ChatTBSUtil.expose(btnInfo.ut.expose);
                }
                break;
            case "MPMMIEventGoodsBtnClicked":
                ret = true;
                // A plain button click passes false, so the message stays in the flow.
                handleBtnClick(event,false);
                break;
            case "MPMMIEventGoodsSendClicked":
                ret = true;
                handleBtnClick(event,true);
                break;
            default:
                ret = super.handleEvent(event);
                break;
        }

        return ret;
    }

    private void handleBtnClick(BubbleEvent event,boolean isToSend) {
        GoodsWithBtn.ButtonInfo btnInfo = (GoodsWithBtn.ButtonInfo) event.data.get("MPMMIGoodsBtn");
        if(btnInfo.ut != null && !TextUtils.isEmpty(btnInfo.ut.click)){
            ChatTBSUtil.ctrlClick(btnInfo.ut.click);
        }
        // For send clicks, the message is removed through removeMemoryMessage before the action
        // runs. This relies on mMessageFlowComponent having been emitted at mount.
        if(isToSend){
            MessageVO msg = (MessageVO) event.object;
            mMessageFlowComponent.removeMemoryMessage(msg);
        }
        // With data source "im_bc", the account's long nick is used. Any other source uses the
        // numeric user id as text, for example 123 becomes "123".
        String userId = "im_bc".equals(mDataSource) ? mIAccount.getLongNick() : String.valueOf(mIAccount.getUserId());
        // The button's actionUrl is run with the page context and that user id.
        ActionUtils.callSingleAction(mContext, btnInfo.actionUrl, userId);

    }
    private MessageFlowOpenComponent mMessageFlowComponent;

}
