package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.ripple.datasource.constant.MessageInboxConstant;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveData;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveResult;
import com.taobao.message.datasdk.ripple.datasource.model.MessageSetSortedTimeData;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * The local-and-remote list: the database page is handed on first (local data); then the same
 * page is asked from the server, given sorted times and saved (chains 19 and 13), and handed on
 * as remote data.
 */
public class PullRemoteListNode implements INode<ListMessageData<List<Message>>, Result<ListMessageResult>> {

    private final IdentifierSupport identifierSupport;
    private final ChainExecutor chainExecutor;

    public PullRemoteListNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.chainExecutor = chainExecutor;
    }

    @Override
    public void handle(final ListMessageData<List<Message>> input, final Map<String, Object> callContext,
                       final Subscriber<? super Result<ListMessageResult>> subscriber) {
        List<Message> local = input.getContent();
        subscriber.onNext(Result.obtain(new ListMessageResult(local, local != null && local.size() >= input.getCount()), Result.DATA_INFO_LOCAL));
        IRippleMessageAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.listMessageByConversationCodeRemote(input.getConversationCode(), input.getCursor(),
                input.getCount(), input.getFetchType(), null, callContext, new DataCallback<ListMessageResult>() {
                    private ListMessageResult remote;

                    @Override
                    public void onData(ListMessageResult result) {
                        remote = result;
                    }

                    @Override
                    public void onComplete() {
                        if (remote == null || remote.messages == null || remote.messages.isEmpty()) {
                            subscriber.onNext(Result.obtain(remote, Result.DATA_INFO_REMOTE));
                            subscriber.onCompleted();
                            return;
                        }
                        save(remote, input.getFetchType(), callContext, subscriber);
                    }

                    @Override
                    public void onError(String code, String info, Object extra) {
                        subscriber.onError(new RippleRuntimeException(code, info, extra));
                    }
                });
        if (!handled) {
            subscriber.onCompleted();
        }
    }

    private void save(final ListMessageResult remote, final FetchType fetchType, final Map<String, Object> callContext,
                      final Subscriber<? super Result<ListMessageResult>> subscriber) {
        chainExecutor.execute(19, new MessageSetSortedTimeData(MessageInboxConstant.Value.TYPE_CONVERSATION, fetchType, remote.messages),
                callContext, new DataCallback<List<Message>>() {
                    @Override
                    public void onData(List<Message> messages) {
                        chainExecutor.execute(13, new LocalMessageSaveData(messages), callContext, new DataCallback<LocalMessageSaveResult>() {
                            private LocalMessageSaveResult saved;

                            @Override
                            public void onData(LocalMessageSaveResult result) {
                                saved = result;
                            }

                            @Override
                            public void onComplete() {
                                List<Message> out = saved != null && saved.messages != null ? saved.messages : remote.messages;
                                subscriber.onNext(Result.obtain(new ListMessageResult(out, remote.hasMore), Result.DATA_INFO_REMOTE));
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(String code, String info, Object extra) {
                                subscriber.onNext(Result.obtain(remote, Result.DATA_INFO_REMOTE));
                                subscriber.onCompleted();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String code, String info, Object extra) {
                        subscriber.onError(new RippleRuntimeException(code, info, extra));
                    }
                });
    }
}
