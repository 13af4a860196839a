package com.taobao.message.ripple.base.sync.task;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.ripple.adapter.IConversationReceived;
import com.taobao.message.datasdk.ripple.adapter.IMessageReceived;
import com.taobao.message.datasdk.ripple.datasource.impl.RippleChainExecutor;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.datasdk.ripple.util.MessageCodeConditionBuilder;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.base.procotol.body.ConversationBody;
import com.taobao.message.ripple.base.procotol.body.UpdateMessageBody;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.message.model.UnReadInfo;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One batch of an IM channel's sync data for one account: new conversations and messages, and
 * updates of stored messages (state, read) and conversations (state, remind, position). Run, it
 * hands the conversations and the messages to the channel's receivers (IConversationReceived,
 * IMessageReceived: the ripple data sources), turns the message updates into updated stored
 * messages (IMessageReceived.onPushUpdate) and writes the conversation updates into the store,
 * reporting them; the task completes when every receiver answered.
 */
public abstract class BaseMessageAndSessionTask extends BaseTask {
    private static final String TAG = "MessageAndSessionTask";

    protected final String identifier;
    protected final String type;
    protected final String userId;
    protected final String userType;
    protected final List<Message> messageList = new ArrayList<>();
    protected final List<Conversation> conversationList = new ArrayList<>();
    protected final List<UpdateMessageBody> updateMessageBodyList = new ArrayList<>();
    protected final List<ConversationBody> updateConversationBodyList = new ArrayList<>();

    public BaseMessageAndSessionTask(String identifier, String type, String userId, String userType) {
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
        this.userType = userType;
    }

    public void addMessage(Message message) {
        messageList.add(message);
    }

    public void addSession(Conversation conversation) {
        conversationList.add(conversation);
    }

    public void addUpdateMessageBody(UpdateMessageBody body) {
        updateMessageBodyList.add(body);
    }

    public void addUpdateConversationBody(ConversationBody body) {
        updateConversationBodyList.add(body);
    }

    @Override
    public void execute(final TaskContext context, Map<String, Object> param) {
        updateConversations();
        IConversationReceived conversationReceived = GlobalContainer.getInstance().get(IConversationReceived.class, identifier, type);
        IMessageReceived messageReceived = GlobalContainer.getInstance().get(IMessageReceived.class, identifier, type);
        List<Message> updated = updatedMessages();
        final AtomicInteger left = new AtomicInteger(1);
        DataCallback<Boolean> done = new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
            }

            @Override
            public void onComplete() {
                finish();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                MessageLog.e(TAG, "receive error " + code + " " + msg);
                finish();
            }

            private void finish() {
                if (left.decrementAndGet() == 0) {
                    context.onComplete();
                }
            }
        };
        if (conversationReceived != null && !conversationList.isEmpty()) {
            left.incrementAndGet();
            conversationReceived.onPushReceive(conversationList, param, done);
        }
        if (messageReceived != null && !messageList.isEmpty()) {
            left.incrementAndGet();
            messageReceived.onPushReceive(messageList, param, done);
        }
        if (messageReceived != null && !updated.isEmpty()) {
            left.incrementAndGet();
            messageReceived.onPushUpdate(updated, param, done);
        }
        done.onComplete();
    }

    /** The stored messages the update bodies name, with their new state and read marks. */
    private List<Message> updatedMessages() {
        List<Message> updated = new ArrayList<>();
        if (updateMessageBodyList.isEmpty()) {
            return updated;
        }
        Map<MsgCode, UpdateMessageBody.TypeData> byCode = new HashMap<>();
        for (UpdateMessageBody body : updateMessageBodyList) {
            if (body != null && body.typeData != null && body.typeData.messageId != null) {
                byCode.put(MsgCode.obtain(body.typeData.messageId, null), body.typeData);
            }
        }
        if (byCode.isEmpty()) {
            return updated;
        }
        List<Message> stored = new MessageStoreHelper(identifier, type)
                .queryByCondition(MessageCodeConditionBuilder.buildByMessageCodeList(new ArrayList<>(byCode.keySet())), byCode.size());
        if (stored == null) {
            return updated;
        }
        for (Message message : stored) {
            UpdateMessageBody.TypeData data = message.getMsgCode() == null ? null
                    : byCode.get(MsgCode.obtain(message.getMsgCode().getMessageId(), null));
            if (data == null) {
                continue;
            }
            if (data.status != UpdateMessageBody.INVALID_INT) {
                message.setDeleteStatus(data.status);
            }
            if (data.read != UpdateMessageBody.INVALID_INT) {
                message.setUnReadInfo(new UnReadInfo(data.read, data.rUnreadNum));
                message.getUnReadInfo().setAtUnReadCount(data.atUnreadNum);
            }
            updated.add(message);
        }
        return updated;
    }

    /** Writes the conversation update bodies' valid fields into the stored conversations and reports them. */
    private void updateConversations() {
        List<ConversationStoreHelper.UpdateConvParam> params = new ArrayList<>();
        for (ConversationBody body : updateConversationBodyList) {
            if (body == null || body.typeData == null || body.typeData.conversationId == null) {
                continue;
            }
            Map<String, Object> fields = new HashMap<>();
            if (body.typeData.status != ConversationBody.INVALID_INT_VALUE) {
                fields.put("status", body.typeData.status);
            }
            if (body.typeData.remindType != ConversationBody.INVALID_INT_VALUE) {
                fields.put("remindType", body.typeData.remindType);
            }
            if (body.typeData.position != ConversationBody.INVALID_INT_VALUE) {
                fields.put("position", body.typeData.position);
            }
            if (!fields.isEmpty()) {
                params.add(new ConversationStoreHelper.UpdateConvParam(new ConversationCode(body.typeData.conversationId), fields));
            }
        }
        if (params.isEmpty()) {
            return;
        }
        List<Conversation> updated = new ConversationStoreHelper(identifier, type).update(params);
        RippleChainExecutor executor = GlobalContainer.getInstance().get(RippleChainExecutor.class, identifier, type);
        if (executor != null && updated != null && !updated.isEmpty()) {
            executor.execute(RippleChainExecutor.CONVERSATION_REPORT,
                    new ReportConversationData(ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE, updated),
                    null, null, new CurrentThreadScheduler());
        }
    }
}
