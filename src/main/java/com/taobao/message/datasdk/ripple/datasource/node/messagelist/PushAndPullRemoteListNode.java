package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.datasdk.ripple.datasource.model.MessageQueryResult;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/** Completes a page of a conversation's messages from the server (the adapter's list by conversation). */
public class PushAndPullRemoteListNode extends AbstractRemoteListNode<ListMessageData<MessageQueryResult>, ListMessageData<LocalAndRemoteMessage<Message>>> {

    public PushAndPullRemoteListNode(IdentifierSupport identifierSupport) {
        super(identifierSupport);
    }

    @Override
    public boolean remoteRequest(ListMessageData<MessageQueryResult> input, Message anchor, Map<String, Object> callContext,
                                 DataCallback<ListMessageResult> callback) {
        IRippleMessageAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        return adapter != null && adapter.listMessageByConversationCodeRemote(input.getConversationCode(), anchor, input.getCount(),
                input.getFetchType(), null, callContext, callback);
    }

    @Override
    public ListMessageData<LocalAndRemoteMessage<Message>> createOutParam(ListMessageData<MessageQueryResult> input) {
        return new ListMessageData<>(input);
    }
}
