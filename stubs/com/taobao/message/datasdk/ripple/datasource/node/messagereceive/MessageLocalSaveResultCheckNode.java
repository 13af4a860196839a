// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageLocalSaveResultCheckNode, a class that the first commit uses and holds in no file of its package, written from its callers: Ends the chain with an error when the local save failed; else hands the saved messages on.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveResult;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/** Ends the chain with an error when the local save failed; else hands the saved messages on. */
public class MessageLocalSaveResultCheckNode implements INode<LocalMessageSaveResult, List<Message>> {

    @Override
    public void handle(LocalMessageSaveResult result, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        if (result == null || !result.isSuccess) {
            subscriber.onError(new RippleRuntimeException("message local save failed"));
            return;
        }
        subscriber.onNext(result.messages);
        subscriber.onCompleted();
    }
}
