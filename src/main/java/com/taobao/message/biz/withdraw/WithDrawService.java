/*
 * Handles message withdrawal for one account identity and business type. It sends revoke requests
 * through the data SDK's message service and processes incoming withdraw notifications, which are
 * messages of type 108. For each notification, doWithDrawMessage reads the JSON text, works out
 * the conversation target, and runs an asynchronous query for the matching stored messages.
 * dealWithRealWithDrawMessage then keeps the first match, deletes the others, marks the kept one
 * withdrawn, and can push it out again. handleReportWithDrawMessage applies this to a received
 * batch and removes the notifications that were accepted.
 */
package com.taobao.message.biz.withdraw;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.FirstTimeUtil;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.datasdk.ripple.adapter.IMessageReceived;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorCondition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawService {
    private static final String TAG = "WithDrawService";

    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    public static final int         WITHDRAW_DURATION        = 2 * 60 * 1000;

    private String                     mIdentity;
    private String                     mBizType;
    /**
     * Resolved once in the constructor, and every instance method calls it without a null check.
     */
    private MessageService messageService;

    public WithDrawService(String identity, String bizType){
        this.mIdentity = identity;
        this.mBizType = bizType;
        // The lookup is keyed by identity and business type. If it returns null, the next line
        // throws a NullPointerException.
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mBizType);
        messageService = dataSDKService.getMessageService();

    }

    /**
     * Returns true only for a non-null message with send status 12, a type other than 117 or 503,
     * and an age strictly below originDuration. For example, with originDuration 120000, a message
     * sent 60000 ms ago gives true, and one sent exactly 120000 ms ago gives false.
     */
    public static boolean isSupportWithdrawMessage(String identity, Message message, long originDuration) {
        boolean result = false;
        if (message != null) {
            if (message.getSendStatus() != 12 || message.getMsgType() == 117
                    || message.getMsgType() == 503) {
                result = false;
            } else {
                // Age is measured against ConfigManager's time provider, so withdrawal eligibility
                // follows that clock.
                long now = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
                long duration = now - message.getSendTime();
                result = duration < originDuration;
            }
        }
        return result;
    }

    private static boolean enableWithdrawMessage(String smIdentity) {
        // Only a config value of "1" (ignoring case) enables withdrawal. A null or missing value
        // gives false, because equalsIgnoreCase is called on the literal.
        String enablStr = com.alibaba.mobileim.common.config.ConfigManager.getConfig(smIdentity, "im_common", "enable_withdraw");
        return "1".equalsIgnoreCase(enablStr);
    }

    /**
     * 发送撤回真实消息
     *
     * @param description 发送的撤回消息
     */
    public void sendWithDrawService(String conversationId, final Message description) {
        // The returned boolean is not used.
        FirstTimeUtil.isFirstTimeAfterInstallation(FirstTimeUtil.FirstTimeAction.WITHDRAW_MESSAGE);
        ConversationCode conversationCode = new ConversationCode(conversationId);
        // The single message is wrapped in a one-element list. The callback only logs the outcome.
        messageService.revokeMessage(Arrays.asList(description),
            new WithDrawMessageCallBack(description));
    }

    /**
     * 接收撤回消息实现类
     *
     * @param withdrawNotifyMessage 撤回通知消息
     */
    public boolean doWithDrawMessage(final Message withdrawNotifyMessage, final boolean isNotify) {
        if (withdrawNotifyMessage != null) {
            // Only type 108 notifications that are not already marked with delete status 1 or 2
            // are processed. Everything else returns false, so handleReportWithDrawMessage keeps
            // them in its batch.
            if (withdrawNotifyMessage.getMsgType() == 108
                    && withdrawNotifyMessage.getDeleteStatus() != 2
                    && withdrawNotifyMessage.getDeleteStatus() != 1) {

                String myLongNick = AccountContainer.getInstance().getAccount(mIdentity).getLongNick();
                String realMsgId = null;
                String toIdTbId = null;
                String fromIdTbId = null;
                try {
                    // The content is cast to TextMsgBody, and its text must be JSON holding
                    // "fromid", "toid" and "msgid". getString throws a JSONException when a key is
                    // missing, and that exception leads to a false return.
                    JSONObject jsonObject = new JSONObject(((TextMsgBody) withdrawNotifyMessage.getMsgContent()).getText());
                    fromIdTbId = jsonObject.getString("fromid");
                    toIdTbId = jsonObject.getString("toid");
                    realMsgId = jsonObject.getString("msgid");
                    // The IDs are converted before the emptiness check, so an ID that converts to
                    // an empty string also rejects the notification.
                    fromIdTbId = AccountUtils.hupanIdToTbId(fromIdTbId);
                    toIdTbId = AccountUtils.hupanIdToTbId(toIdTbId);
                    if (TextUtils.isEmpty(fromIdTbId) || TextUtils.isEmpty(toIdTbId) ||
                            TextUtils.isEmpty(realMsgId)) {
                        WxLog.e(TAG, "unpackWithdrawMessage fail, content = " + jsonObject.toString());
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }

                String sender = null;
                String receiver = null;
                // An all-digit toid is taken as a group ID. For example, toid "12345" makes the
                // conversation target "tribe12345", and the sender is fromid.
                if (toIdTbId != null && TextUtils.isDigitsOnly(toIdTbId)) {
                    receiver = "tribe" + toIdTbId;
                    sender = fromIdTbId;
                } else {
                    // When the current account sent the original message, the conversation target
                    // is the recipient.
                    if (myLongNick.equals(fromIdTbId)) {
                        sender = myLongNick;
                        receiver = toIdTbId;
                    } else if (AccountUtils.getMainAccountId(myLongNick).equals(
                            AccountUtils.getMainAccountId(toIdTbId))) {
                        // message from the other party: the conversation target is the sender's main account
                        receiver = AccountUtils.getMainAccountId(fromIdTbId);
                        sender = fromIdTbId;
                    }else {
                        // Neither side matches the current account's main account, so the
                        // notification does not belong to this account and is rejected.
                        return false;
                    }
                }

                // A stored message matches only when its realMsgId, sender and conversation target
                // all equal the values taken from the notification.
                Condition condition = new AndCondition();
                PropertyCondition conditionTarget = new PropertyCondition(
                        MessagePODao.Properties.ConvTargetId, OperatorEnum.EQUAL, receiver);
                PropertyCondition conditionSender = new PropertyCondition(
                        MessagePODao.Properties.SenderId, OperatorEnum.EQUAL,
                        sender);
                OperatorCondition conditionRealMsgId = new OperatorCondition("realMsgId", OperatorEnum.EQUAL, realMsgId);
                ((AndCondition)condition).addCondition(conditionRealMsgId, conditionSender, conditionTarget);
                // The query runs asynchronously, so the true returned below means the notification
                // was accepted for processing, not that the message was already withdrawn.
                messageService.listMessageByCondition(condition, new DataCallback<List<Message>>() {
                    @Override
                    public void onData(List<Message> data) {
                        // A null result is ignored. An empty list passes through
                        // dealWithRealWithDrawMessage without effect.
                        if (data != null) {
                            dealWithRealWithDrawMessage(withdrawNotifyMessage, data, isNotify);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String code, String msg, Object data) {
                        MessageLog.e(TAG, "listMessageByCondition onError");
                    }
                });

                return true;
            }
        }
        return false;
    }

    /**
     * Returns the message that was kept and rewritten, or null when the query found nothing.
     */
    @Nullable
    private Message dealWithRealWithDrawMessage(Message message, List<Message> data, boolean needNotify) {

        Message tempMessage = null;
        if (data.size() > 0) {
            // Removing index 0 modifies the list the query returned. The first match is kept and
            // the remaining duplicates are deleted. For example, 3 matches leave 1 kept and 2
            // deleted. A single match leads to deleteMessage being called with an empty list.
            tempMessage = data.remove(0);
            messageService.deleteMessage(data, new DataCallback<List<Boolean>>() {
                @Override
                public void onData(List<Boolean> data) {
                    MessageLog.e(TAG, "withdraw message delete message is success");
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    MessageLog.e(TAG, "withdraw message delete message is error " + s + " " + s1);
                }

                @Override
                public void onComplete() {

                }
            });
            if (tempMessage != null) {

                // The update map holds the kept message and the fields to store: msgType 108 and
                // deleteStatus 2.
                HashMap<Message, Map<String, Object>> updateMessage = new HashMap<Message, Map<String, Object>>();
                Map<String, Object> value = new HashMap<String, Object>();
                value.put("msgType", 108);
                value.put("deleteStatus", 2);
                updateMessage.put(tempMessage, value);

                // The same values are set on the in-memory object, so the message pushed after the
                // update matches what was stored.
                tempMessage.setMsgType(108);
                tempMessage.setDeleteStatus(2);
                final Message finalTempMessage = tempMessage;
                messageService.updateMessage(updateMessage, new DataCallback<Map<Message,Message>>() {
                    @Override
                    public void onData(Map<Message, Message> data) {
                        MessageLog.e(TAG, "withdraw message updateMessage message is success");

                        // The message is pushed again only on the notify path. Its extInfo is
                        // created when absent, and "needCount" is set to 0. The push adapter is
                        // used without a null check.
                        if (needNotify) {
                            MessageLog.e(TAG, "withdraw message notify");
                            IMessageReceived pushAdapter = GlobalContainer.getInstance().get(IMessageReceived.class, mIdentity, mBizType);
                            if(finalTempMessage.getExtInfo() == null){
                                finalTempMessage.setExtInfo(new HashMap<String, Object>());
                            }
                            finalTempMessage.getExtInfo().put("needCount", 0);
                            pushAdapter.onPushReceive(Arrays.asList(finalTempMessage), null, null);
                        }

                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        MessageLog.e(TAG, "withdraw message updateMessage message is onError");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        }
        return tempMessage;
    }

    /**
     * Modifies and returns the list it was given. It collects the type 108 messages, runs
     * doWithDrawMessage on each with notify set to true, and removes those that return true. For
     * example, given a batch of a text message, a valid notification and a notification already
     * marked deleteStatus 2, only the valid notification is removed, leaving 2 messages.
     */
    public List<Message> handleReportWithDrawMessage(List<Message> data) {

        MessageLog.e(TAG, "---handleReportWithDrawMessage--- ");
        List<Message> mWithDrawMessage = new ArrayList<Message>();
        List<Message> needRemove = new ArrayList<Message>();
        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).getMsgType() == 108) {
                mWithDrawMessage.add(data.get(i));
            }
        }
        if (mWithDrawMessage.size() > 0) {
            for (int i = 0; i < mWithDrawMessage.size(); i++) {
                if(doWithDrawMessage(mWithDrawMessage.get(i), true)){
                    needRemove.add(mWithDrawMessage.get(i));
                }
            }
            if(needRemove.size() > 0){
                // Removal happens right away, even though the matching query may fail later.
                // removeAll matches entries by Message.equals.
                data.removeAll(needRemove);
            }
        }
        return data;
    }

    /**
     * This is an inner class, so each instance needs an enclosing WithDrawService. It reports the
     * revoke outcome only through logging.
     */
    public class WithDrawMessageCallBack implements DataCallback<List<Message>> {

        private Message mWithDrawMessage;

        public WithDrawMessageCallBack(Message WithDrawMessage) {
            mWithDrawMessage = WithDrawMessage;
        }

        @Override
        public void onData(List<Message> data) {

            MessageLog.e(TAG, "sendWithDrawService success ");
        }

        @Override
        public void onError(String s, String s1, Object o) {
            MessageLog.e(TAG, "WithDrawMessageCallBack " + s + " " + s1);
        }

        @Override
        public void onComplete() {

        }
    }
}
