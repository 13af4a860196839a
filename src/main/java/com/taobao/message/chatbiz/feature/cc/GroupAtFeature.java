/*
 * Forwards group-chat input and message events to a GroupAtHelper that handles @-mentions. The
 * helper is built when the "DefaultChatComponent" is observed, using this feature's context,
 * entity type, identity, data source and target. Text changes and head long-clicks are handled
 * only for entity type "G"; delete, send and quote events go to the helper whatever the type. A
 * result for request code 2004 passes the returned ForwardingData to the helper. The handler
 * returns true only when a long-click inserts a mention or the helper consumes a deletion.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.data.MessageVO;

@ExportExtension
public class GroupAtFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.groupAt";
    /**
     * Null until the chat component subscription fires; the handlers below call it without a null
     * check.
     */
    private com.taobao.message.groupchat.groupat.GroupAtHelper groupAtFeature;

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer componentContainer) {
        super.componentWillMount(componentContainer);
        mDisposables.add(this.observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
                .subscribe(component -> {
                    // The SDK Target is rebuilt from the same type and id as mTarget.
                    groupAtFeature = new com.taobao.message.groupchat.groupat.GroupAtHelper(mContext, mEntityType, mIdentity, mDataSource,
                            com.taobao.messagesdkwrapper.messagesdk.model.Target.obtain(mTarget.getTargetType(), mTarget.getTargetId()), component);
                    groupAtFeature
                            .onComponentLoaded(component);
                }));
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (equalsEvent(event, "event.input.text.changed")) {
            // Needs "charsequence", "before" and "start"; "count" is read without a presence
            // check.
            if (TextUtils.equals("G",mEntityType) && event.data != null && event.data.containsKey("charsequence")
                    && event.data.containsKey("before")
                    && event.data.containsKey("start")) {
                String c = ValueUtil.getString(event.data, "charsequence");
                int before = ValueUtil.getInteger(event.data, "before");
                int start = ValueUtil.getInteger(event.data, "start");
                int count = ValueUtil.getInteger(event.data, "count");
                // Arguments go in the order start, before, count, unlike the order they are read.
                groupAtFeature.handleInputTextChange(c, start,before, count);
                // Handled text changes return false without calling super, so they are not
                // consumed.
                return false;
            }
        } else if (equalsEvent(event, "EVENT_HEAD_LONGCLICK")) {
            if (TextUtils.equals("G",mEntityType) && null != event.object && event.object instanceof MessageVO) {
                MessageVO messageVO = (MessageVO) event.object;
                String displayName = messageVO.senderName;
                String senderId = null;
                if (messageVO.originMessage != null) {
                    // The sender id comes from the original Message's sender target; without an
                    // originMessage it stays null and nothing is inserted.
                    senderId = ((Message) messageVO.originMessage).getSender().getTargetId();
                }
                if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(senderId)) {
                    // Long-click passes true as the last argument, while the quote path passes
                    // false with otherwise the same data.
                    groupAtFeature.processAt(senderId, displayName, true);
                    // Consumes the long-click only when a mention was handed to the helper;
                    // otherwise it falls through to super.
                    return true;
                }
            }
        } else if (equalsEvent(event, "event.input.delete.text")) {
            // The helper's result is returned directly, and super is not called for delete events.
            boolean consumed = groupAtFeature.onDeleteChar((Editable) event.object);
            return consumed;
        } else if (equalsEvent(event, "send")) {
            // The helper sees every send event, which is never consumed and skips super.
            groupAtFeature.handleActionSend(event);
            return false;
        }else if (equalsEvent(event, "MPMEventQuote")){
            if (MessageLog.isDebug()) {
                MessageLog.d("quote","GroupAtFeature handle quote");
            }
            // Unlike long-click, quoting has no entity-type check; a quote without a name or
            // sender id falls through to super.
            if (null != event.object && event.object instanceof MessageVO) {
                MessageVO messageVO = (MessageVO) event.object;
                String displayName =  messageVO.senderName;
                String senderId = null;
                if (messageVO.originMessage != null) {
                    senderId = ((Message) messageVO.originMessage).getSender().getTargetId();
                }
                if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(senderId)) {
                    groupAtFeature.processAt(senderId, displayName, false);
                    return false;
                }
            }
        }
        return super.handleEvent(event);
    }
    @Override
    public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        // Only activity results for request code 2004 are handled here.
        if (!equalsActivityResult(event, 2004)) {
            return;
        }
        if (event.object instanceof Intent) {
            Intent conversationIntent = (Intent) event.object;
            // The ForwardingData extra is passed on as is, even when it is absent.
            ForwardingData forwardingData = conversationIntent.getParcelableExtra("msg_return_share_profile_card");
            groupAtFeature.onAtResultBack(forwardingData);
        }
    }
}
