/*
 * Requests tagged messages from the remote side for the chain. remoteRequest fetches the
 * IRippleMessageAdapter registered in GlobalContainer for this identifier and type. It calls
 * listMessageByTagRemote with the tag, anchor message, count and fetch type, and relays each
 * adapter callback to the caller's DataCallback. On the way, the message list is wrapped in a
 * ListMessageResult. createOutParam builds the output wrapper from the input alone.
 */
package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.datasdk.ripple.datasource.model.ListMessageByTagData;
import com.taobao.message.datasdk.ripple.datasource.model.MessageQueryResult;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * 根据标签查询远端消息
 *
 */
public class MessageListByTagRemoteListNode extends AbstractRemoteListNode<ListMessageByTagData<MessageQueryResult>, ListMessageByTagData<LocalAndRemoteMessage<Message>>>{

    public MessageListByTagRemoteListNode(IdentifierSupport identifierSupport) {
        super(identifierSupport);
    }

    @Override
    public boolean remoteRequest(ListMessageByTagData<MessageQueryResult> input, Message anchor, Map<String, Object> callContext, final DataCallback<ListMessageResult> callback) {
        // The adapter is looked up again on every request rather than kept in a field.
        IRippleMessageAdapter adapter = GlobalContainer.getInstance().get(IRippleMessageAdapter.class,identifierSupport.getIdentifier(),identifierSupport.getType());
        // The boolean this method returns is exactly what listMessageByTagRemote returns.
        return adapter.listMessageByTagRemote(input.getTag(),anchor, input.getCount(), input.getFetchType(),callContext,new DataCallback<List<Message>>(){
            @Override
            public void onData(List<Message> data) {
                // Each relay checks for a null callback, so a caller may pass null and the request
                // still runs, with its results dropped.
                if(callback!=null){
                    callback.onData(new ListMessageResult(data));
                }
            }

            @Override
            public void onComplete() {
                if(callback!=null){
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String code, String info, Object extra) {
                if(callback!=null){
                    callback.onError(code,info,extra);
                }
            }
        });
    }

    @Override
    public ListMessageByTagData<LocalAndRemoteMessage<Message>> createOutParam(ListMessageByTagData<MessageQueryResult> input) {
        // No content is set here; the output carries only what the constructor takes from the
        // input.
        return new ListMessageByTagData<>(input);
    }
}
