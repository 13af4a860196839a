/*
 * Validates conversation updates in the chain. It walks each conversation's field map in the
 * incoming data and fails with onError if any key is modifyTime, cvsType, targetId or targetType.
 * If none is found, the same data is passed on unchanged with onNext and then onCompleted. A null
 * value fails with its own error.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.UpdateConversationData;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * 校验会话更新参数
 *
 */
public class CheckConversationUpdateParamValidNode implements INode<UpdateConversationData<Map<ConversationCode, Conversation>>, UpdateConversationData<Map<ConversationCode,
                                                                                                                                         Conversation>>> {

    @Override
    public void handle(UpdateConversationData<Map<ConversationCode, Conversation>> updateConversationData,
                       Map<String, Object> extInfo,
                       Subscriber<? super UpdateConversationData<Map<ConversationCode, Conversation>>> subscriber) {
        // A null value skips every check and falls through to the error at the end.
        if (updateConversationData.getValue() != null) {
            Iterator<Map.Entry<ConversationCode, Map<String, Object>>> iterator = updateConversationData.getValue().entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<ConversationCode, Map<String, Object>> entry = iterator.next();
                Map<String, Object> convParam = entry.getValue();
                // Only keys are checked; the values being written are not inspected.
                Iterator<String> keyIterator = convParam.keySet().iterator();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    if (TextUtils.equals(key, "modifyTime") || TextUtils.equals(key, "cvsType") || TextUtils.equals(key,
                            "targetId") || TextUtils.equals(key, "targetType")) {
                        // The first forbidden key stops the scan and ends the node with onError,
                        // so later entries go unchecked and onNext is never called.
                        subscriber.onError(new RippleRuntimeException("conversation.modifyTime|cvsType|targetId|targetType cannot be modified"));
                        return;
                    }
                }
            }
            // Reached only when no map holds a forbidden key; an empty outer map passes as well.
            subscriber.onNext(updateConversationData);
            subscriber.onCompleted();
            return;
        }

        subscriber.onError(new RippleRuntimeException("updateConversationData.value is null"));
    }

}
