/*
 * Injects the component found under the name "component.message.chat.MessageFlowWithInput" into
 * the mMessageFlowWithInputOpenComponent field of ChatLayer. The context must be a RuntimeContext
 * or the cast throws. Only emissions of type ChatContract.IChat pass ofType, and each one is
 * assigned to the field and mapped to one InjectResult, so a later emission replaces an earlier
 * one.
 */
package com.taobao.message.chat.component.chat;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.component.RuntimeContext;

import io.reactivex.Observable;

public class ChatLayer$$Binder implements TargetBinder<ChatLayer> {
    @Override
    public Observable<InjectResult> bind(final ChatLayer component, Object context){
        return ((RuntimeContext)context).getComponent("component.message.chat.MessageFlowWithInput").ofType(ChatContract.IChat.class).map(iChat -> {
            component.mMessageFlowWithInputOpenComponent = iChat; return new InjectResult();
        });
    }

    @Override
    public void bind(final ChatLayer component, String property) {
    }
}
