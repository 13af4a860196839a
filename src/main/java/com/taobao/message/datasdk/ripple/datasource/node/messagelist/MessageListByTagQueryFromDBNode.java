/*
 * Specialises the shared database query node for tag lookups. The setQueryParam override fills the
 * tag into the query Message. The createOutParam override wraps the returned message list in a
 * ListMessageByTagData built from the input.
 */
package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.ripple.datasource.model.ListMessageByTagData;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;

/**
 * 根据标签查询数据库消息
 *
 */
public class MessageListByTagQueryFromDBNode extends AbstractMessageListQueryFromDBNode<ListMessageByTagData<Void>, ListMessageByTagData<List<Message>>> {

    public MessageListByTagQueryFromDBNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport,chainExecutor);
    }

    @Override
    public void setQueryParam(ListMessageByTagData<Void> input,Message message) {
        // When the input has no tag, the message's tag field is left as it was instead of being
        // set to null.
        if(input.getTag()!=null){
            message.setTag(input.getTag());
        }
    }

    @Override
    public ListMessageByTagData<List<Message>> createOutParam(ListMessageByTagData<Void> input, List<Message> result) {
        // The result list is stored as the output's content without filtering.
        ListMessageByTagData<List<Message>> out = new ListMessageByTagData<>(input);
        out.setContent(result);
        return out;
    }

}
