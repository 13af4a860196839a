/*
 * Receives incoming push commands for an account, unpacks each one by command id and hands the
 * result to listeners registered for that account. handleAction is the entry point: one command id
 * goes to handleNtfMessage, one to OfflineMsgManager and one to handleCommons, while any other id
 * throws only in debug builds. Listeners sit in two concurrent maps keyed by identifier;
 * registration is synchronized, and each lookup first maps the given id to an identifier through
 * WxNetAccountManager. Chat messages go to the push listener and are then acknowledged through
 * WxNetMessageService, while input status, read receipts, filter, security and auth-check events
 * go to the notify listener.
 */
package com.alibaba.mobileim.message.service;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.account.WxNetAccountManager;
import com.alibaba.mobileim.channel.itf.mimsc.ImNtfCommon;
import com.alibaba.mobileim.channel.itf.mimsc.ImNtfImmessage;
import com.alibaba.mobileim.channel.itf.mimsc.Inputstatus;
import com.alibaba.mobileim.common.IActionHandler;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.utils.MsgArriveRateStatisticsManager;
import com.alibaba.mobileim.message.utils.MsgUtil;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息动作处理
 */
public class WxNetMessageActionHandler implements IActionHandler {
    /**
     * When non-null, each method hands its signature and arguments to ipc$dispatch and returns
     * that result instead of running its own body; the same check opens every method in both
     * classes.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The operation names here are compared case-insensitively with ImNtfCommon.getOperation() in
     * handleCommons.
     */
    private static final String MESSAGE_AUTH_CHECK = "need_auth_check";//防盗号自动校验
    private static final String MESSAGE_FILTER = "message_filter";
    private static final String MESSAGE_SECURITY = "message_security";//消息安全检测
    private static final String TAG = "WxNetMessageAction.";

    /**
     * Receives the non-message events for one account; its callbacks run synchronously inside
     * handleNtfMessage or handleCommons.
     */
    public interface IMsgNotifyListener {
        void onInputStatusUpdate(int inputStatus, String userId);

        void onMsgRead(LongSparseArray<Integer> readStatusArray, String lastReadMsgUserId);

        void onNeedAuthCheck(long msgId, String toId, String sessionId);

        /**
         * mType is 1 when a message_filter event carries security tips and 2 for a
         * message_security event.
         */
        void onSecurityAlert(long msgId, String userId, List<String> alerts, int mType);

        void onFilter(long msgId, String userId);
    }

    /**
     * Receives each batch of unpacked chat messages together with the conversation id worked out
     * in handleNtfMessage.
     */
    public interface IMsgPushListener {
        void onMsgPush(List<MessageItem> list, String str);
    }

    /**
     * The instance is created when this holder class is first initialized, which is the first
     * getInstance() call, so the JVM's class-init locking makes creation thread-safe without
     * explicit locks.
     */
    public static class WxNetMessageActionHandlerHolder {
        public static transient volatile IpChange $ipChange;
        public static WxNetMessageActionHandler instance = new WxNetMessageActionHandler();

        private WxNetMessageActionHandlerHolder() {
        }
    }

    private WxNetMessageActionHandler() {
    }

    public static WxNetMessageActionHandler getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WxNetMessageActionHandler) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/message/service/WxNetMessageActionHandler;", new Object[0]);
        }
        return WxNetMessageActionHandlerHolder.instance;
    }

    /**
     * One listener per identifier, and a later put replaces the earlier one; ConcurrentHashMap
     * rejects null keys and values, so registering with a null identifier or listener throws
     * NullPointerException.
     */
    private ConcurrentHashMap<String, IMsgNotifyListener> notifyListenerMap = new ConcurrentHashMap<>(1);
    private ConcurrentHashMap<String, IMsgPushListener> pushListenerMap = new ConcurrentHashMap<>(1);

    public synchronized void addNotifyListener(String identifier, IMsgNotifyListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addNotifyListener.(Ljava/lang/String;Lcom/alibaba/mobileim/message/service/WxNetMessageActionHandler$IMsgNotifyListener;)V", new Object[]{this, identifier, listener});
            return;
        }

        this.notifyListenerMap.put(identifier, listener);
    }

    /**
     * A null or empty identifier is ignored rather than passed to remove, which would throw on
     * null.
     */
    public synchronized void clearNotifyListener(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearNotifyListener.(Ljava/lang/String;)V", new Object[]{this, identifier});
            return;
        }

        if (!TextUtils.isEmpty(identifier)) {
            this.notifyListenerMap.remove(identifier);
        }
    }

    public synchronized void addPushListener(String identifier, IMsgPushListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addPushListener.(Ljava/lang/String;Lcom/alibaba/mobileim/message/service/WxNetMessageActionHandler$IMsgPushListener;)V", new Object[]{this, identifier, listener});
            return;
        }

        this.pushListenerMap.put(identifier, listener);
    }

    public synchronized void clearPushListener(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearPushListener.(Ljava/lang/String;)V", new Object[]{this, identifier});
            return;
        }

        if (!TextUtils.isEmpty(identifier)) {
            this.pushListenerMap.remove(identifier);
        }
    }

    @Override
    public void handleAction(String identifier, int action, int cmdId, byte[] reqdata, long length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleAction.(Ljava/lang/String;II[BJ)V", new Object[]{this, identifier, new Integer(action), new Integer(cmdId), reqdata, new Long(length)});
            return;
        }

        // Routes by command id; the null checks on reqdata keep the first two handlers from
        // unpacking a missing payload.
        switch (cmdId) {
            case android.R.id.summary:
                if (reqdata == null) {
                    WxLog.w(TAG, "ImNtfImmessage reqdata null");
                    return;
                }
                // action arrives as mType, which handleNtfMessage later reuses as the session type
                // of each acknowledgement.
                handleNtfMessage(identifier, reqdata, action, length);
                return;
            case 16777245:
                WxLog.i(TAG, "ImReqOfflinemsg coming");
                if (reqdata == null) {
                    WxLog.d(TAG, "ImReqOfflinemsg coming reqdata is null");
                    return;
                }
                OfflineMsgManager.handleOfflineMsg(identifier, reqdata, action, length);
                return;
            case android.R.id.textAssist:
                handleCommons(identifier, reqdata);
                return;
            default:
                // Debug builds fail loudly on an unrecognised command id; other builds drop it
                // silently.
                if (SysUtil.isDebug()) {
                    throw new IllegalArgumentException("Wrong cmdId:" + cmdId);
                }
                return;
        }
    }

    private void handleNtfMessage(String identifier, byte[] reqdata, int mType, long msgId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleNtfMessage.(Ljava/lang/String;[BIJ)V", new Object[]{this, identifier, reqdata, new Integer(mType), new Long(msgId)});
            return;
        }

        ImNtfImmessage imNtfImmessage = new ImNtfImmessage();
        // A non-zero result from unpackData means the payload could not be read; the
        // RuntimeException is built only so the log carries a stack trace.
        if (imNtfImmessage.unpackData(reqdata) != 0) {
            WxLog.w(TAG, "unpack msg fail", new RuntimeException());
            return;
        }
        MessageLog.e("WxNetMessageAction.MessageLink.", "handleNtfMessage, msg type" + ((int) imNtfImmessage.getMsgType()));
        String sendId = imNtfImmessage.getSendId();
        // A notification without a sender id is dropped. Only the stored sender is converted with
        // hupanIdToTbId; the local sendId keeps the raw value, and that raw value is what every
        // ackP2PMessage call below sends.
        if (!TextUtils.isEmpty(sendId)) {
            imNtfImmessage.setSendId(AccountUtils.hupanIdToTbId(sendId));
            // Types 0, 16 and 80 are handled as chat messages, 1 as input status, 33 as a read
            // receipt and 81 as acknowledge-only; anything else is logged.
            switch (imNtfImmessage.getMsgType()) {
                case (byte) 0:
                case (byte) 16:
                case (byte) 80:
                    List msgItems = MsgUtil.unpackServerMessage(identifier, imNtfImmessage);
                    boolean hasAck = false;
                    // With a debugger attached the ack goes out before any listener runs, and
                    // hasAck stops the second ack at the end of this branch.
                    if (Env.isDebuggerConnected()) {
                        WxNetMessageService.getInstance().ackP2PMessage(identifier, ((MessageItem) msgItems.get(0)).getMsgId(), sendId, mType, (byte) 0);
                        hasAck = true;
                    }
                    // Arrival statistics are recorded for each unpacked batch before the size
                    // check, so an empty batch is counted too.
                    MsgArriveRateStatisticsManager.getInstance().monitorMsgArriveToApp(msgItems, identifier, 0);
                    if (msgItems != null && msgItems.size() > 0) {
                        WxLog.e("WxNetMessageAction.MessageLink.", "IM_BC--收到消息:" + getMsgCodes(msgItems));
                        for (MessageItem messageItem : (List<MessageItem>) msgItems) {
                            messageItem.setMsgExtInfo(imNtfImmessage.getExtInfo());
                        }
                        // If the converted sender is the account itself, the conversation is the
                        // recipient instead. Example: identifier "a", sender "a", to-id "b" gives
                        // conversationId "b"; sender "c" gives "c".
                        String conversationId = imNtfImmessage.getSendId();
                        if (identifier.equals(conversationId) && !TextUtils.isEmpty(imNtfImmessage.getMsgToId())) {
                            conversationId = imNtfImmessage.getMsgToId();
                        }
                        WxLog.d(TAG, "conversationId = " + conversationId + ", msgId = " + imNtfImmessage.getMsgId() + ", msgTime:" + imNtfImmessage.getSendTimeMillis() + ", serverTime:" + WxTimeProvider.getInstance().getServerTime());
                        IMsgPushListener pushListener = getMsgPushListener(identifier);
                        if (pushListener != null) {
                            for (int i = 0; i < msgItems.size(); i++) {
                                MessageItem messageItem2 = (MessageItem) msgItems.get(i);
                                // Items written by this account with no target get the
                                // conversation id, so they join the same conversation as the rest
                                // of the batch.
                                if (TextUtils.isEmpty(messageItem2.getTargetId()) && TextUtils.equals(identifier, messageItem2.getAuthorId())) {
                                    messageItem2.setTargetId(conversationId);
                                }
                            }
                            pushListener.onMsgPush(msgItems, conversationId);
                        } else {
                            WxLog.e(TAG, "pushListener is null? WTF!!!");
                        }
                        // The ack carries the first item's message id and is sent even when no
                        // push listener was found.
                        if (!hasAck) {
                            WxNetMessageService.getInstance().ackP2PMessage(identifier, ((MessageItem) msgItems.get(0)).getMsgId(), sendId, mType, (byte) 0);
                        }
                    }
                    return;
                case (byte) 1:
                    byte[] message = imNtfImmessage.getMessage();
                    Inputstatus inputstatus = new Inputstatus();
                    inputstatus.unpackData(message);
                    WxLog.d(TAG, "receive inputStatus" + ((int) inputstatus.getInputStatus()));
                    IMsgNotifyListener notifyListener = getMsgNotifyListener(identifier);
                    if (notifyListener != null) {
                        notifyListener.onInputStatusUpdate(inputstatus.getInputStatus(), imNtfImmessage.getSendId());
                        return;
                    } else {
                        WxLog.e(TAG, "pushListener is null? WTF!!!");
                        return;
                    }
                case (byte) 33:
                    // The payload is JSON of the form {"toid": ..., "msgs": [{"uuid": long,
                    // "time": int}, ...]}. For example, msgs [{"uuid":7,"time":3}] gives a read
                    // map of 7→3 for user toid; any parse failure is caught below and the event is
                    // dropped.
                    String content = new String(imNtfImmessage.getMessage());
                    WxLog.i(TAG, "imNtfImmessage msgReallyReaded ServerMsgReadedFlag content = " + content);
                    try {
                        JSONObject json = JSON.parseObject(content);
                        JSONArray msgArray = json.getJSONArray("msgs");
                        LongSparseArray<Integer> readStatusArray = new LongSparseArray<>(msgArray.size());
                        for (int i2 = 0; i2 < msgArray.size(); i2++) {
                            readStatusArray.put(msgArray.getJSONObject(i2).getLong("uuid").longValue(), msgArray.getJSONObject(i2).getIntValue("time"));
                        }
                        IMsgNotifyListener msgNotifyListener = getMsgNotifyListener(identifier);
                        if (msgNotifyListener != null) {
                            msgNotifyListener.onMsgRead(readStatusArray, json.getString("toid"));
                            return;
                        } else {
                            WxLog.e(TAG, "pushListener onMsgRead is null? WTF!!!");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case (byte) 81:
                    imNtfImmessage.getMessage();
                    // Type 81 is only acknowledged, using the notification's own message id and no
                    // listener callback.
                    WxNetMessageService.getInstance().ackP2PMessage(identifier, imNtfImmessage.getMsgId(), sendId, mType, (byte) 0);
                    return;
                default:
                    // Unknown types are logged with a stack trace and are not acknowledged.
                    WxLog.w(TAG, "ImNtfImmessage type unknown" + ((int) imNtfImmessage.getMsgType()), new RuntimeException());
                    return;
            }
        }
    }

    /**
     * Handles operation-named events whose data field holds JSON; the filter/security block and
     * the auth-check block below are evaluated one after the other and independently.
     */
    private void handleCommons(String identifier, byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleCommons.(Ljava/lang/String;[B)V", new Object[]{this, identifier, data});
            return;
        }

        ImNtfCommon ntfCommon = new ImNtfCommon();
        // The filter and security block runs only when unpacking returned 0 and the operation
        // matches one of its two names, and it does nothing unless the JSON has "msgid".
        if (ntfCommon.unpackData(data) == 0 && (MESSAGE_FILTER.equalsIgnoreCase(ntfCommon.getOperation()) || "message_security".equalsIgnoreCase(ntfCommon.getOperation()))) {
            try {
                JSONObject jsonObject = JSON.parseObject(ntfCommon.getData());
                if (jsonObject.containsKey("msgid")) {
                    long msgid = jsonObject.getLongValue("msgid");
                    // message_filter with at least one tip becomes onSecurityAlert type 1 and with
                    // no tips becomes onFilter; message_security always becomes onSecurityAlert
                    // type 2.
                    List<String> alerts = MsgConverter.parseSecurityTips(jsonObject);
                    if (MESSAGE_FILTER.equalsIgnoreCase(ntfCommon.getOperation())) {
                        IMsgNotifyListener msgNotifyListener;
                        if (alerts.size() > 0) {
                            msgNotifyListener = getMsgNotifyListener(identifier);
                            if (msgNotifyListener != null) {
                                msgNotifyListener.onSecurityAlert(msgid, identifier, alerts, 1);
                            } else {
                                WxLog.e(TAG, "msgNotifyListener onSecurityAlert is null? WTF!!!");
                            }
                        } else {
                            msgNotifyListener = getMsgNotifyListener(identifier);
                            if (msgNotifyListener != null) {
                                msgNotifyListener.onFilter(msgid, identifier);
                            } else {
                                WxLog.e(TAG, "msgNotifyListener onFilter is null? WTF!!!");
                            }
                        }
                    } else {
                        IMsgNotifyListener msgNotifyListener2 = getMsgNotifyListener(identifier);
                        if (msgNotifyListener2 != null) {
                            msgNotifyListener2.onSecurityAlert(msgid, identifier, alerts, 2);
                        } else {
                            WxLog.e(TAG, "msgNotifyListener onSecurityAlert is null? WTF!!!");
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed JSON body is logged and only this block is abandoned; the auth check
                // below still runs.
                WxLog.e(TAG, "handleCommons:", e);
            }
        }
        if (MESSAGE_AUTH_CHECK.equalsIgnoreCase(ntfCommon.getOperation())) {
            try {
                JSONObject jsonObject2 = JSON.parseObject(ntfCommon.getData());
                // All three keys must be present. toid is converted with hupanIdToTbId, and the
                // callback fires only if both toid and sessionid are non-null.
                if (jsonObject2.containsKey("sessionid") && jsonObject2.containsKey("msgid") && jsonObject2.containsKey("toid")) {
                    String sessionid = jsonObject2.getString("sessionid");
                    long msgid2 = jsonObject2.getLongValue("msgid");
                    String toid = AccountUtils.hupanIdToTbId(jsonObject2.getString("toid"));
                    if (toid != null && sessionid != null) {
                        IMsgNotifyListener needAuthCheckListener = getMsgNotifyListener(identifier);
                        if (needAuthCheckListener != null) {
                            needAuthCheckListener.onNeedAuthCheck(msgid2, toid, sessionid);
                        } else {
                            WxLog.e(TAG, "msgNotifyListener onNeedAuthCheck is null? WTF!!!");
                        }
                    }
                }
            } catch (Exception e2) {
                WxLog.e(TAG, "handleCommons:", e2);
            }
        } else {
            WxLog.e(TAG, "unpackData ImNtfCommon error");
        }
    }

    /**
     * The caller may pass a user id; it is mapped to the registered identifier before the map is
     * read.
     */
    private IMsgNotifyListener getMsgNotifyListener(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IMsgNotifyListener) ipChange.ipc$dispatch("getMsgNotifyListener.(Ljava/lang/String;)Lcom/alibaba/mobileim/message/service/WxNetMessageActionHandler$IMsgNotifyListener;", new Object[]{this, identifier});
        }

        return this.notifyListenerMap.get(WxNetAccountManager.getInstance().getIdentifierByUserId(identifier));
    }

    /**
     * Same lookup as getMsgNotifyListener, but over the push-listener map.
     */
    public IMsgPushListener getMsgPushListener(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IMsgPushListener) ipChange.ipc$dispatch("getMsgPushListener.(Ljava/lang/String;)Lcom/alibaba/mobileim/message/service/WxNetMessageActionHandler$IMsgPushListener;", new Object[]{this, identifier});
        }

        return this.pushListenerMap.get(WxNetAccountManager.getInstance().getIdentifierByUserId(identifier));
    }

    /**
     * Produces "[id--time, id--time, ]" with a trailing separator. For items (5, 1000) and (6,
     * 2000) the result is "[5--1000, 6--2000, ]".
     */
    private static String getMsgCodes(List<MessageItem> msgItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMsgCodes.(Ljava/util/List;)Ljava/lang/String;", new Object[]{msgItems});
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (MessageItem item : msgItems) {
            builder.append(item.getMsgId()).append("--").append(item.getMillisecondTime()).append(", ");
        }
        builder.append("]");
        return builder.toString();
    }
}
