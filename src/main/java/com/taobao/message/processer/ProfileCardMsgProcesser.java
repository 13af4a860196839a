/*
 * Builds a business-card message from a forwarded user's profile and sends it into a conversation.
 * The constructor fixes the identity and data source used to look up the DataSDKService in
 * GlobalContainer. It also stores an ext map that supplies the conversation keys mTarget,
 * mCvsType, mBizType and mEntityType, plus actionUrl. msgProfileCardSendProcess copies the
 * ForwardingData's user id, head URL, name and nick into a BusinessCardParam and wraps it in one
 * message. It hands that message to MessageService.sendMessage, whose callback only logs the
 * result or the error. Nothing is sent when the data is null or the message service is missing.
 */
package com.taobao.message.processer;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.param.BusinessCardParam;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description 用于处理名片消息的发送
 */
public class ProfileCardMsgProcesser {
    /**
     * When this static field is set, each method passes its arguments to ipc$dispatch and skips
     * its own body, including the callback methods below.
     */
    public static transient volatile IpChange $ipChange;
    private final String mIdentity;
    private final String mDataSource;
    private final String TAG = "ProfileCardMsgProcesser";
    /**
     * Read by key when sending. mCvsType and mBizType are cast to Integer and unboxed, so both
     * must be present as Integer values.
     */
    private final HashMap<String, Object> ext;

    public ProfileCardMsgProcesser(String identity, String dataSource, HashMap ext) {
        mIdentity = identity;
        mDataSource = dataSource;
        this.ext = ext;
    }

    /**
     * 发送名片消息
     */
    public void msgProfileCardSendProcess(ForwardingData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("msgProfileCardSendProcess.(Lcom/taobao/message/model/ForwardingData;)V", new Object[]{this, data});
            return;
        }
        if (data != null) {
            // The service is looked up per call with the identity and data source given to the
            // constructor.
            DataSDKService serviceSDK = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mDataSource);
            MessageService messageService = serviceSDK.getMessageService();
            if (messageService == null) {
                MessageLog.e(TAG, "messageService ins is null when send shopcard");
                return;
            }
            List<Message> msgList = new ArrayList<>();
            BusinessCardParam businessCardParam = new BusinessCardParam();
            businessCardParam.setUserId(data.getUserId());
            businessCardParam.setPicUrl(data.getHeadUrl());
            businessCardParam.setTitle(data.getName());
            // The nick falls back to the name, and to an empty string when both are empty. For
            // example, nick null and name "abc" gives "abc", and nick and name both empty give "".
            String nick = data.getNickName();
            if (TextUtils.isEmpty(nick)) {
                nick = TextUtils.isEmpty(data.getName()) ? "" : data.getName();
            }
            businessCardParam.setNick(nick);
            // The conversation comes wholly from ext: target, conversation type, biz type and
            // entity type. String.valueOf turns a missing actionUrl into the text "null" rather
            // than a null reference.
            Message message = MessageBuilder.createBusinessCardMessage(businessCardParam, ConversationIdentifier.obtain((Target) this.ext.get("mTarget"), ((Integer) this.ext.get("mCvsType")).intValue(), ((Integer) this.ext.get("mBizType")).intValue(), (String) this.ext.get("mEntityType")), String.valueOf(this.ext.get("actionUrl")));
            msgList.add(message);
            // The list always holds exactly this one message. The outcome is reported only through
            // the callback, which logs and changes no state.
            messageService.sendMessage(msgList, null, new DataCallback<Result<List<Message>>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(Result<List<Message>> listResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null) {
                        // The full result is serialized with fastjson only when MessageLog reports
                        // debug mode, so normal runs skip that cost.
                        if (MessageLog.isDebug()) {
                            MessageLog.d(TAG, "ProfileCardMsgProcesser onData ...\n" + JSON.toJSONString(listResult));
                        }
                    } else {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, listResult});
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, postData});
                    } else {
                        // Failures are only logged, with the error code and message joined
                        // directly; the caller is not told.
                        MessageLog.e(TAG, "ProfileCardMsgProcesser send msg err \n" + errorCode + errorMsg);
                    }
                }
            });
        }
    }
}
