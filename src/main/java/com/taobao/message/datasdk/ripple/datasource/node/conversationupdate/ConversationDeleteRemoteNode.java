/*
 * Asks the remote side to delete conversations, then reports one true per conversation code. It
 * looks up the IRippleConversationAdapter registered in GlobalContainer for this node's identifier
 * and type, and calls deleteConversationRemote with a callback. The private process method builds
 * the all-true result and completes the subscriber. It runs when the adapter call returns false,
 * when the callback completes, or on a callback error when not in debug. Under Env.isDebug a
 * remote error goes to onError instead.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.DeleteConversationData;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationDeleteRemoteNode implements INode<DeleteConversationData, List<Boolean>> {

    public IdentifierSupport identifierSupport;

    public ConversationDeleteRemoteNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(DeleteConversationData data,
                       Map<String, Object> extMap,
                       Subscriber<? super List<Boolean>> subscriber) {
        if(MessageLog.isDebug()) {
            MessageLog.d("begin ConversationDeleteRemoteNode");
        }
        IRippleConversationAdapter conversationAdapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        // When deleteConversationRemote returns false the node finishes at once through process; a
        // true return leaves completion to the callback.
        if (!conversationAdapter.deleteConversationRemote(data.getConversationCodes(), data.getExtInfo(),
                new DataCallback<List<Boolean>>() {

                    @Override
                    public void onData(List<Boolean> data) {
                        if (MessageLog.isDebug()) {
                            MessageLog.d("RippleSDK.", "ConversationDeleteRemoteNode.onData");
                        }
                    }

                    @Override
                    public void onComplete() {
                        //无结果就成功
                        process(data, subscriber);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object extra) {
                        // Errors reach the subscriber only in debug; otherwise they are dropped
                        // and the chain still reports success for every code.
                        if (Env.isDebug()) {
                            subscriber.onError(new RippleRuntimeException(errorCode, errorMessage, extra));
                        } else {
                            process(data, subscriber);
                        }
                    }
                })) {
            process(data, subscriber);
        }
    }

    private void process(DeleteConversationData data,
                         Subscriber<? super List<Boolean>> subscriber) {
        if (MessageLog.isDebug()) {
            MessageLog.d("RippleSDK.", "ConversationDeleteRemoteNode.process");
        }

        //直接返回执行成功
        List<Boolean> result = new ArrayList<>();
        // The result length matches the number of codes, e.g. three codes give [true, true, true],
        // and an empty code list gives an empty list.
        for (int i=0;i<data.getConversationCodes().size();i++) {
            result.add(true);
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
