/*
 * Injects the feed layer's message flow: bind reads the runtime context from the identity, asks it
 * for the default feed component, keeps only emissions of the message-flow type and stores each
 * one in the layer's mMessageFlow field before emitting an InjectResult.
 */
package com.taobao.message.official;

import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.component.RuntimeContext;

import io.reactivex.Observable;
import app.media.Function;

/**
 * Feed layer binder
 */

public class OfficialFeedLayerBinder implements TargetBinder<OfficialFeedLayer> {
  
    /**
     * Injects the default feed component's message flow into the layer.
     */
    @Override
    public Observable<InjectResult> bind(OfficialFeedLayer instance, Object identity) {
      // identity must be a RuntimeContext, otherwise this cast throws ClassCastException before
      // any Observable is returned.
      RuntimeContext runtimeContext  = (RuntimeContext )identity;
        return runtimeContext.getComponent("component.message.chat.flow", "DefaultFeedComponent")
                                    .ofType(MessageFlowContract.IMessageFlow.class).map(new Function() {
                                        @Override
                                        public Object apply(Object messageFlow) throws Exception {
                                            // Nothing is stored until the returned Observable is
                                            // subscribed, since map runs once per emission.
                                            instance.mMessageFlow = (MessageFlowContract.IMessageFlow) messageFlow;
                                            return new InjectResult();
                                        }
                                    });
    }

    @Override
    public void bind(OfficialFeedLayer instance,String code) {

    }

}
