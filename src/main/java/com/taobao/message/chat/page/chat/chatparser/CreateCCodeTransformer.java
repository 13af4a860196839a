/*
 * Fills in a missing ccode from the conversation, chosen by data source type. For "im_cc", a
 * non-"G" entity gets its converted conversation code and a "G" entity gets a code derived from
 * the target id. For "im_dingtalk", the conversation code is used as is. Other sources, and
 * contexts that already have a ccode, are left untouched.
 */
package com.taobao.message.chat.page.chat.chatparser;

import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * desc ccode为空时按数据源类型补全ccode
 */
public class CreateCCodeTransformer implements ObservableTransformer<ChatIntentContext, ChatIntentContext> {
    @Override
    public ObservableSource<ChatIntentContext> apply(Observable<ChatIntentContext> upstream) {
        return upstream.doOnNext((context)->{
            // Reads conversation and its identifier without a null check, so it relies on an
            // earlier node having set context.conversation.
            Target target = context.conversation.getConversationIdentifier().getTarget();

            if (TextUtils.isEmpty(context.ccode)) {
                if ("im_cc".equals(context.dataSourceType)) {
                    try {
                        if (!"G".equals(context.conversation.getConversationIdentifier().getEntityType())) {
                            context.ccode = AmpUtil.new2OldPrivateCcode(context.conversation.getConversationCode());
                        } else {
                            context.ccode = AmpUtil.getOldGroupCcodeFromGroupId(target.getTargetId());
                        }
                    } catch (Exception e) {
                        // Any conversion failure is only printed, leaving ccode empty for the
                        // later nodes.
                        e.printStackTrace();
                    }
                } else if ("im_dingtalk".equals(context.dataSourceType)){
                    context.ccode = context.conversation.getConversationCode();
                }
            }
        });
    }
}
