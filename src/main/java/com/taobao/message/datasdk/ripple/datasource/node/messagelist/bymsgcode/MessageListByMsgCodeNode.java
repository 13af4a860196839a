/*
 * Fetches messages by their message codes from the local store, the remote adapter, or both, as
 * the request's fetch strategy allows. handle validates the request and may emit a local Result
 * tagged 0. It may then ask the IRippleMessageAdapter registered for this identifier and type for
 * remote messages, and emit them as a Result tagged 1. A subscriber can therefore receive up to
 * two onNext calls. Each path that passes validation ends in onCompleted, either in this code or
 * in the adapter callback.
 */
package com.taobao.message.datasdk.ripple.datasource.node.messagelist.bymsgcode;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.ListMessageByMsgCodeData;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.datasdk.ripple.util.MessageCodeConditionBuilder;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 根据消息code拉取消息节点
 */
public class MessageListByMsgCodeNode
        implements INode<ListMessageByMsgCodeData<Void>, Result<List<Message>>> {

    /**
     * Replaceable through setMessageStoreHelper; the constructor builds one from the same
     * identifier and type.
     */
    private MessageStoreHelper messageStoreHelper;

    /**
     * Kept so the remote adapter can be looked up in GlobalContainer by identifier and type on
     * every call.
     */
    private IdentifierSupport identifierSupport;

    public MessageListByMsgCodeNode(IdentifierSupport identifierSupport) {
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(),
                identifierSupport.getType());
        this.identifierSupport = identifierSupport;
    }

    public void setMessageStoreHelper(MessageStoreHelper messageStoreHelper) {
        this.messageStoreHelper = messageStoreHelper;
    }

    @Override
    public void handle(ListMessageByMsgCodeData<Void> listMessageData,
                       Map<String, Object> extra,
                       Subscriber<? super Result<List<Message>>> subscriber) {
        // An invalid request gets onError and nothing else; no local or remote lookup happens.
        if (!checkParam(listMessageData)) {
            subscriber.onError(new RippleRuntimeException("param is error"));
            return;
        }
        //检查本地
        if (listMessageData.getFetchStrategy() != FetchStrategy.FORCE_REMOTE) {
            // Every strategy except FORCE_REMOTE reads the store first.
            Condition condition = MessageCodeConditionBuilder
                    .buildByMessageCodeList(listMessageData.getMsgCodes());
            Condition realCondition = condition;
            // An extra where condition narrows the code match by joining both in an AndCondition;
            // without one, the code condition is used alone.
            if (listMessageData.getWhereCondition() != null) {
                realCondition = new AndCondition();
                ((AndCondition) realCondition)
                        .addCondition(condition, listMessageData.getWhereCondition());
            }
            // An empty local result emits nothing, so callers see only the remote result, if any.
            List<Message> messages = messageStoreHelper.queryByCondition(realCondition, -1);
            if (!CollectionUtil.isEmpty(messages)) {
                if (listMessageData.getFetchStrategy() != FetchStrategy.FORCE_REMOTE) {
                    Result<List<Message>> result = Result.obtain(messages, 0);
                    subscriber.onNext(result);
                }
            }
        }
        if (listMessageData.getFetchStrategy() != FetchStrategy.FORCE_LOCAL) {
            // A false return means the adapter did not start the request, and this code then
            // completes the subscriber itself.
            boolean ret = GlobalContainer.getInstance()
                    .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(),
                            identifierSupport.getType())
                    .listMessageByMessageCodeRemote(listMessageData.getMsgCodes(),
                            new DataCallback<List<Message>>() {
                                // Collects messages across every onData call, so a remote reply
                                // delivered in several chunks is emitted as one Result.
                                public List<Message> callbackData = new ArrayList<>();

                                @Override
                                public void onData(List<Message> messages) {
                                    callbackData.addAll(messages);
                                }

                                @Override
                                public void onComplete() {
                                    process();
                                }

                                // An error is handled like completion: whatever was collected
                                // before it is still emitted, and then the subscriber completes.
                                @Override
                                public void onError(String code, String msg, Object data) {
                                    process();
                                }

                                private void process() {
                                    if (!CollectionUtil.isEmpty(callbackData)) {
                                        subscriber.onNext(Result.obtain(callbackData, 1));
                                    }
                                    subscriber.onCompleted();
                                }
                            });
            if (!ret) {
                subscriber.onCompleted();
            }
        } else {
            subscriber.onCompleted();
        }
    }

    /**
     * Rejects an empty code list and the REMOTE_WHILE_LACK_LOCAL strategy; FORCE_LOCAL,
     * FORCE_REMOTE and other strategies pass.
     */
    private boolean checkParam(ListMessageByMsgCodeData listMessageData) {
        if (CollectionUtil.isEmpty(listMessageData.getMsgCodes())) {
            return false;
        }

        if (listMessageData.getFetchStrategy() == FetchStrategy.REMOTE_WHILE_LACK_LOCAL) {
            return false;
        }

        return true;
    }
}
