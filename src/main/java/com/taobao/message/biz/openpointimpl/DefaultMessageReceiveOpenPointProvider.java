/*
 * Answers per-message questions for one account, identified by userId and accountType. It reports
 * whether a message mentions that user or everyone, and whether it should update the conversation
 * summary and unread count. Both mention checks share getMessageAtUserIds. That method reads an
 * "atUserIds" list from the message's view map, or parses it from the JSON message data and stores
 * it back in the view map, so later checks on the same message skip the parse. Messages the
 * account sent itself never count as mentions or as unread.
 */
package com.taobao.message.biz.openpointimpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReceiveOpenPointProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.model.Message;

import java.util.Arrays;
import java.util.List;

public class DefaultMessageReceiveOpenPointProvider implements MessageReceiveOpenPointProvider {
    public static transient volatile IpChange $ipChange;
    /**
     * A sender is treated as this account only when both its target id equals userId and its
     * target type equals accountType.
     */
    public String userId;
    public String accountType;
    private static final String TAG = "DefaultMessageReceiveOpenPointProvider";

    public DefaultMessageReceiveOpenPointProvider(String userId, String accountType) {
        this.userId = userId;
        this.accountType = accountType;
    }

    @Override
    public boolean isAtMeMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isAtMeMessage.(Lcom/taobao/message/service/inter/message/model/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        // Null messages or null message data give false before any parsing starts.
        if (msg == null || msg.getMsgData() == null) {
            return false;
        }
        // The account's own messages are excluded, so mentioning oneself never counts.
        if (msg.getSender() != null && TextUtils.equals(msg.getSender().getTargetType(), this.accountType) && TextUtils.equals(msg.getSender().getTargetId(), this.userId)) {
            return false;
        }
        List<String> list = getMessageAtUserIds(msg);
        // A null list means no "atUserIds" key, or a parse failure in a non-debug build. The
        // result is true when any id equals userId exactly; for example, ["u1","#ALL"] with userId
        // "u1" gives true.
        if (list != null) {
            for (String id : list) {
                if (TextUtils.equals(id, this.userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAtAllMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isAtAllMessage.(Lcom/taobao/message/service/inter/message/model/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        if (msg == null || msg.getMsgData() == null) {
            return false;
        }
        if (msg.getSender() != null && TextUtils.equals(msg.getSender().getTargetType(), this.accountType) && TextUtils.equals(msg.getSender().getTargetId(), this.userId)) {
            return false;
        }
        List<String> list = getMessageAtUserIds(msg);
        if (list != null) {
            for (String id : list) {
                // "#ALL" marks a mention of everyone. This check ignores userId, so ["#ALL"] makes
                // isAtAllMessage true while isAtMeMessage stays false.
                if (TextUtils.equals(id, "#ALL")) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<String> getMessageAtUserIds(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getMessageAtUserIds.(Lcom/taobao/message/service/inter/message/model/Message;)Ljava/util/List;", new Object[]{this, msg});
        }
        if (msg == null || msg.getMsgData() == null) {
            return null;
        }
        // On a cache hit the stored value is cast to List without checking its elements; a key
        // present with a null value returns null.
        if (msg.getViewMap() != null && msg.getViewMap().containsKey("atUserIds")) {
            return (List) msg.getViewMap().get("atUserIds");
        }
        try {
            JSONObject jsonObject = JSON.parseObject(msg.getMsgData());
            // A missing key returns null and caches nothing, so each later call parses the data
            // again.
            if (!jsonObject.containsKey("atUserIds")) {
                return null;
            }
            try {
                // The first attempt reads the value as a JSONArray; if that throws, the fallback
                // reads it as a string and parses the string as an array. Non-string elements such
                // as numbers make toArray into String[] fail on both paths, so the outer catch
                // handles them.
                List<String> is = Arrays.asList(jsonObject.getJSONArray("atUserIds").toArray(new String[0]));
                // The list from Arrays.asList is fixed-size; it is cached so the other mention
                // check reuses it.
                msg.setViewMap("atUserIds", is);
                return is;
            } catch (Exception e) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, e);
                }
                List<String> is2 = Arrays.asList(JSON.parseArray(jsonObject.getString("atUserIds")).toArray(new String[0]));
                msg.setViewMap("atUserIds", is2);
                return is2;
            }
        } catch (Exception e2) {
            // Debug builds rethrow so bad data surfaces at once. Other builds log the error and
            // return null, which callers treat as no mention.
            if (Env.isDebug()) {
                throw e2;
            }
            MessageLog.e(TAG, e2);
            return null;
        }
    }

    @Override
    public boolean needUpdateSummary(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("needUpdateSummary.(Lcom/taobao/message/service/inter/message/model/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        // msg must be non-null because it is dereferenced directly. A missing "needUpdateSummary"
        // entry defaults to 1; any other value, such as 0 or 2, suppresses the summary update.
        if (ValueUtil.getInteger(msg.getExtInfo(), "needUpdateSummary",1) != 1) {
            return false;
        }
        return true;
    }

    @Override
    public boolean needUpdateUnreadNumber(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("needUpdateUnreadNumber.(Lcom/taobao/message/service/inter/message/model/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        // Unlike the summary rule, only exactly 0 suppresses counting; a "needCount" of 2 still
        // counts. The account's own messages never count as unread.
        if (ValueUtil.getInteger(msg.getExtInfo(), "needCount", 1) == 0) {
            return false;
        }
        if (msg.getSender() != null && TextUtils.equals(msg.getSender().getTargetId(), this.userId) && TextUtils.equals(msg.getSender().getTargetType(), this.accountType)) {
            return false;
        }
        return true;
    }

    @Override
    public int calculateRevokeUnreadNum(Conversation conversation, int unReadNum, List<Message> list) {
        IpChange ipChange = $ipChange;
        // Without the hook, the passed unread number is returned unchanged; the conversation and
        // list are not used.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("calculateRevokeUnreadNum.(Lcom/taobao/message/service/inter/conversation/model/Conversation;ILjava/util/List;)I", new Object[]{this, conversation, new Integer(unReadNum), list})).intValue() : unReadNum;
    }
}
