/*
 * Runs after the conversation has been loaded, to record how long loading took and to copy the
 * conversation's biz type, entity type and target into the ChatIntentContext, replacing the values
 * parsed from the parameters. For "im_bc" conversations it also fills in the target nick when none
 * was given.
 */
package com.taobao.message.chat.page.chat.chatparser;

import android.os.SystemClock;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.utils.ExtraUtils;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import app.media.ResultConsumer;

/**
 * 将conversation的参数更新到context
 */

public class UpdateParamsFromConversationConsumer implements ResultConsumer<ChatIntentContext> {
    private final String TAG = "UpdateParams";

    @Override
    public void accept(ChatIntentContext chatIntentContext) throws Exception {
        // The start time is removed so that a second run does not measure again. Elapsed time is
        // stored in milliseconds; for example, a start of 1000 and a current time of 1250 store
        // 250.
        if(chatIntentContext.contextMap.containsKey("startLoadConversationTime")){
            long startTime = (long) chatIntentContext.contextMap.remove("startLoadConversationTime");
            long costTime = SystemClock.uptimeMillis() - startTime;
            chatIntentContext.contextMap.put("chatLoadConversation",costTime);
        }
        if (null != chatIntentContext.conversation && null != chatIntentContext.conversation.getConversationIdentifier()) {
            ConversationIdentifier conversationIdentifier = chatIntentContext.conversation.getConversationIdentifier();
            try {
                // A biz type that is not numeric is logged, and the previously parsed bizType is
                // kept.
                chatIntentContext.bizType = Integer.parseInt(conversationIdentifier.getBizType());
            }catch (Exception e){
                e.printStackTrace();
                MessageLog.e(TAG,e);
            }
            chatIntentContext.entityType = conversationIdentifier.getEntityType();
            Target target = conversationIdentifier.getTarget();
            // Without a target, the parsed targetType and targetId are left as they were.
            if(null != target){
                chatIntentContext.targetType = target.getTargetType();
                chatIntentContext.targetId = target.getTargetId();
            }

            if(TextUtils.equals(chatIntentContext.conversation.getChannelType(),"im_bc")){
                // Only an empty nick is filled, so a nick that came from the parameters is kept.
                if(android.text.TextUtils.isEmpty(chatIntentContext.targetNick)) {
                    chatIntentContext.targetNick = ExtraUtils.getImPassNick(chatIntentContext.identifier, chatIntentContext.conversation);
                }
                MessageLog.e(TAG," nick :" +chatIntentContext.targetNick+" identifier "+chatIntentContext.identifier+" "+chatIntentContext.targetId);
            }
        }
    }
}
