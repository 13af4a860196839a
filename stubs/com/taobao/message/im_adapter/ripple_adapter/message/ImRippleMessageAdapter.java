// Stand-in for com.taobao.message.im_adapter.ripple_adapter.message.ImRippleMessageAdapter: the cloud chat (im_cc)'s message calls to its server (list, send, read, revoke, delete);
// that server is not here, so the stand-in keeps in memory what it is sent (each message gets a server id, and is kept as delivered) and lists it back by conversation; the other calls answer with an error
package com.taobao.message.im_adapter.ripple_adapter.message;

import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ImRippleMessageAdapter implements IRippleMessageAdapter {
    public static final String CODE_NO_SERVER = "-1";
    /** What the server was sent, by conversation code, in the order it came. */
    private static final Map<String, List<Message>> SENT = new HashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private final String mIdentifier;
    private final String mType;
    private final String mUserId;
    private final String mUserType;

    public ImRippleMessageAdapter(String identifier, String type, String userId, String userType) {
        this.mIdentifier = identifier;
        this.mType = type;
        this.mUserId = userId;
        this.mUserType = userType;
    }

    private static boolean noServer(DataCallback<?> callback) {
        if (callback != null) {
            callback.onError(CODE_NO_SERVER, "im server not reachable", null);
        }
        return true;
    }

    @Override
    public boolean listMessageByMessageCodeRemote(List<MsgCode> msgCodes, DataCallback<List<Message>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean listMessageByConversationCodeRemote(ConversationCode conversationCode, Message message, int count, FetchType type, Map<String, Object> condition, Map<String, Object> info, DataCallback<ListMessageResult> callback) {
        List<Message> page = new ArrayList<>();
        synchronized (SENT) {
            List<Message> kept = SENT.get(conversationCode.getCode());
            if (kept != null) {
                for (Message kept1 : kept) {
                    boolean after = message == null || (type == FetchType.FetchTypeNew
                            ? kept1.getSendTime() > message.getSendTime() : kept1.getSendTime() < message.getSendTime());
                    if (after) {
                        page.add(kept1);
                    }
                }
            }
        }
        boolean hasMore = page.size() > count;
        if (hasMore) {
            page = type == FetchType.FetchTypeNew ? page.subList(0, count) : page.subList(page.size() - count, page.size());
        }
        callback.onData(new ListMessageResult(new ArrayList<>(page), hasMore));
        callback.onComplete();
        return true;
    }

    @Override
    public boolean listMessageByTagRemote(String tag, Message message, int count, FetchType type, Map<String, Object> info, DataCallback<List<Message>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean sendMessageRemote(List<Message> messageList, Map<String, Object> info, DataCallback<List<Message>> callback) {
        synchronized (SENT) {
            for (Message message : messageList) {
                if (message.getMsgCode() != null && message.getMsgCode().getMessageId() == null) {
                    message.getMsgCode().setMessageId("srv" + NEXT_ID.getAndIncrement());
                }
                String code = message.getConvCode() == null ? null : message.getConvCode().getCode();
                List<Message> kept = SENT.get(code);
                if (kept == null) {
                    kept = new ArrayList<>();
                    SENT.put(code, kept);
                }
                // what the server keeps (and lists back) is the delivered message
                Message delivered = message.clone();
                delivered.setSendStatus(12);
                kept.add(delivered);
            }
        }
        callback.onData(messageList);
        callback.onComplete();
        return true;
    }

    @Override
    public boolean reSendMessageRemote(List<Message> messageList, Map<String, Object> info, DataCallback<List<Message>> callback) {
        return sendMessageRemote(messageList, info, callback);
    }

    @Override
    public boolean updateMessageRemote(Map<Message, Map<String, Object>> messageMap, DataCallback<Map<Message, Map<String, Object>>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean setMessageReadedRemote(List<Message> messageList, DataCallback<List<Message>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean revokeMessageRemote(List<Message> messageList, DataCallback<List<Message>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean deleteMessageRemote(List<Message> messageList, DataCallback<List<Boolean>> callback) {
        return noServer(callback);
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void uninitialize() {
    }
}
