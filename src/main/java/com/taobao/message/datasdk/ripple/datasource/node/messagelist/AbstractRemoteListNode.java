package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.MessageQueryResult;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Template of the nodes that complete a page of messages from the server. The input carries
 * what the inbox segment vouches for locally; when that fills the page, no request is made.
 * Otherwise the subclass asks the server (remoteRequest) from the anchor, the edge message of
 * the local part in the fetch direction (or the cursor), and the output (createOutParam) holds
 * the local and the remote messages.
 */
public abstract class AbstractRemoteListNode<IN_PARAM extends ListMessageData<MessageQueryResult>,
        OUT_PARAM extends ListMessageData<LocalAndRemoteMessage<Message>>> implements INode<IN_PARAM, OUT_PARAM> {

    public IdentifierSupport identifierSupport;

    public AbstractRemoteListNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    public abstract boolean remoteRequest(IN_PARAM input, Message anchor, Map<String, Object> callContext,
                                          DataCallback<ListMessageResult> callback);

    public abstract OUT_PARAM createOutParam(IN_PARAM input);

    @Override
    public void handle(final IN_PARAM input, Map<String, Object> callContext, final Subscriber<? super OUT_PARAM> subscriber) {
        MessageQueryResult queryResult = input.getContent();
        final List<Message> local = queryResult == null || queryResult.getMessages() == null
                ? new ArrayList<Message>() : queryResult.getMessages();
        final OUT_PARAM out = createOutParam(input);
        final LocalAndRemoteMessage<Message> content = new LocalAndRemoteMessage<>();
        content.setLocalMessages(local);
        content.setFilterLocalMessages(queryResult == null ? null : queryResult.getFilterLocalMessages());
        content.setRemoteMessages(new ArrayList<Message>());
        out.setContent(content);
        if (local.size() >= input.getCount()) {
            content.setRemote(false);
            subscriber.onNext(out);
            subscriber.onCompleted();
            return;
        }
        Message anchor = input.getCursor();
        if (!local.isEmpty()) {
            anchor = input.getFetchType() == FetchType.FetchTypeNew ? local.get(local.size() - 1) : local.get(0);
        }
        boolean handled = remoteRequest(input, anchor, callContext, new DataCallback<ListMessageResult>() {
            @Override
            public void onData(ListMessageResult result) {
                if (result != null) {
                    if (result.messages != null) {
                        content.getRemoteMessages().addAll(result.messages);
                    }
                    content.setHasMore(result.hasMore);
                }
            }

            @Override
            public void onComplete() {
                subscriber.onNext(out);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String code, String info, Object extra) {
                subscriber.onError(new RippleRuntimeException(code, info, extra));
            }
        });
        if (!handled) {
            content.setRemote(false);
            subscriber.onNext(out);
            subscriber.onCompleted();
        }
    }
}
