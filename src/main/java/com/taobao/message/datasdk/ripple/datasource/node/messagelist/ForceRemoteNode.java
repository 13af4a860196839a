package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/** The force-remote list: a page of the conversation's messages from the server only, as remote data. */
public class ForceRemoteNode implements INode<ListMessageData<Void>, Result<ListMessageResult>> {

    private final IdentifierSupport identifierSupport;

    public ForceRemoteNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(ListMessageData<Void> input, Map<String, Object> callContext, final Subscriber<? super Result<ListMessageResult>> subscriber) {
        IRippleMessageAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.listMessageByConversationCodeRemote(input.getConversationCode(), input.getCursor(),
                input.getCount(), input.getFetchType(), null, callContext, new DataCallback<ListMessageResult>() {
                    @Override
                    public void onData(ListMessageResult result) {
                        subscriber.onNext(Result.obtain(result, Result.DATA_INFO_REMOTE));
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(String code, String info, Object extra) {
                        subscriber.onError(new RippleRuntimeException(code, info, extra));
                    }
                });
        if (!handled) {
            subscriber.onError(new RippleRuntimeException("listMessageByConversationCodeRemote is not supported"));
        }
    }
}
