package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;

/** Reads a page of a conversation's messages from the database (the template's query as it is). */
public class MessageListQueryFromDBNode extends AbstractMessageListQueryFromDBNode<ListMessageData<Void>, ListMessageData<List<Message>>> {

    public MessageListQueryFromDBNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public void setQueryParam(ListMessageData<Void> input, Message message) {
    }

    @Override
    public ListMessageData<List<Message>> createOutParam(ListMessageData<Void> input, List<Message> result) {
        ListMessageData<List<Message>> out = new ListMessageData<>(input);
        out.setContent(result);
        return out;
    }
}
