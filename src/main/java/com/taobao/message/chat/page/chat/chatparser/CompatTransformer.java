/*
 * Applies compatibility fixes to each context. For a conversation whose entity type is "G", it
 * sets targetType to "-1" on the context and, when present, on the conversation's target. Then,
 * when the conversation's bizType is "-1" and a ccode is present, it runs LoadBizTypeTransformer
 * and writes the resulting bizType back to the conversation. Any other context passes through
 * unchanged.
 */
package com.taobao.message.chat.page.chat.chatparser;

import com.taobao.message.kit.util.TextUtils;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class CompatTransformer implements ObservableTransformer<ChatIntentContext, ChatIntentContext> {
    @Override
    public ObservableSource<ChatIntentContext> apply(Observable<ChatIntentContext> upstream) {
        return upstream.doOnNext((context)->{
            /**如果是群聊,targetType设置为-1,conversation里的targetType也一并设置**/
            Conversation conversation = context.conversation;
            if(conversation!=null&&conversation.getConversationIdentifier()!=null){
                if("G".equals(conversation.getConversationIdentifier().getEntityType())){
                    context.targetType = "-1";
                    if(conversation.getConversationIdentifier().getTarget()!=null){
                        context.conversation.getConversationIdentifier().getTarget().setTargetType("-1");
                    }
                }
            }

        }).flatMap((context)->{
            /**bizType为-1且有ccode时,加载bizType并写回conversation**/
            Conversation conversation = context.conversation;
            if (conversation != null && conversation.getConversationIdentifier() != null) {
                if ((TextUtils.equals(conversation.getConversationIdentifier().getBizType(), "-1")) && !TextUtils.isEmpty(context.ccode)) {
                    return Observable.just(context)
                            .compose(new LoadBizTypeTransformer())
                            .doOnNext((context1) -> {
                                // Runs after LoadBizTypeTransformer has emitted; concatenating
                                // with an empty string turns the int into text, so bizType 3 is
                                // stored as "3".
                                context1.conversation.getConversationIdentifier().setBizType("" + context1.bizType);
                            });
                }
            }
            return Observable.just(context);
        });
    }
}
