// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageReceiveResultNode, a class that the first commit uses and holds in no file of its package, written from its callers: The answer of a receive chain that got this far: true.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;

import java.util.Map;

/** The answer of a receive chain that got this far: true. */
public class MessageReceiveResultNode implements INode<Object, Boolean> {

    @Override
    public void handle(Object in, Map<String, Object> callContext, Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }
}
