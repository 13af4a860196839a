/*
 * Singleton facade over the IWxMessageService obtained from GlobalContainer; each send,
 * read-status, offline and ack call is passed through with its arguments unchanged. Only
 * sendP2PMessage adds behaviour: it wraps the caller's callback so that WxNetMessageMonitor
 * records success or failure for the identifier once the caller has been notified.
 * WxNetMessageActionHandler uses ackP2PMessage to acknowledge incoming chat messages.
 */
package com.alibaba.mobileim.message.service;

import com.alibaba.mobileim.message.WxNetMessageMonitor;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.GlobalContainer;

import java.util.List;

/**
 * 消息处理api
 */
public class WxNetMessageService {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "WxNetMessageService.MessageLink.";
    /**
     * Resolved once, when the singleton is built on the first getInstance() call; only
     * sendP2PMessage looks it up again, and only in debug builds.
     */
    private IWxMessageService messageService = GlobalContainer.getInstance().get(IWxMessageService.class);

    /**
     * The holder class is initialized on the first getInstance() call, so the JVM creates the
     * single instance lazily and thread-safely.
     */
    public static class WxNetMessageServiceHolder {
        public static transient volatile IpChange $ipChange;
        public static WxNetMessageService instance = new WxNetMessageService();

        private WxNetMessageServiceHolder() {
        }
    }

    private WxNetMessageService() {
    }

    public static WxNetMessageService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WxNetMessageService) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/message/service/WxNetMessageService;", new Object[0]);
        }
        return WxNetMessageServiceHolder.instance;
    }

    public void sendP2PMessage(final String identifier, final IMsg imsg, String sessionId, final IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendP2PMessage.(Ljava/lang/String;Lcom/alibaba/mobileim/message/base/IMsg;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, identifier, imsg, sessionId, callback});
            return;
        }

        // Debug builds resolve the service again before each send, so a service registered or
        // replaced after construction is used; every other method keeps the reference taken at
        // construction.
        if (SysUtil.isDebug()) {
            this.messageService = GlobalContainer.getInstance().get(IWxMessageService.class);
        }
        // The wrapper forwards each result to the caller's callback when one is given, then
        // reports the outcome to WxNetMessageMonitor, so sends are monitored even when callback is
        // null.
        this.messageService.sendP2PMessage(identifier, imsg, sessionId, new IWxCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object... result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, result});
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(result);
                }
                WxNetMessageMonitor.messageSendSuccess(identifier);
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                } else if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onError(int errCode, String description) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(errCode), description});
                    return;
                }

                if (callback != null) {
                    callback.onError(errCode, description);
                }
                WxNetMessageMonitor.messageSendFail(identifier);
            }
        });
    }

    /**
     * Unlike sendP2PMessage, the caller's callback is handed over as is, so withdrawals are not
     * reported to WxNetMessageMonitor.
     */
    public void sendP2PWithdrawMessage(String identifier, IMsg imsg, String sessionId, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendP2PWithdrawMessage.(Ljava/lang/String;Lcom/alibaba/mobileim/message/base/IMsg;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, identifier, imsg, sessionId, callback});
            return;
        }

        this.messageService.sendP2PWithdrawMessage(identifier, imsg, sessionId, callback);
    }

    public void sendInputStatus(String identifer, String targetId, int status, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendInputStatus.(Ljava/lang/String;Ljava/lang/String;ILcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, identifer, targetId, new Integer(status), callback});
            return;
        }

        // Forwards typing status for targetId; the identifer spelling is kept as the parameter
        // name.
        this.messageService.sendInputStatus(identifer, targetId, status, callback);
    }

    public void sendDataToServer(String identifier, String reqType, String reqUserIds, String reqData, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendDataToServer.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, identifier, reqType, reqUserIds, reqData, callback});
            return;
        }

        // reqType, reqUserIds and reqData go to the service as given, with no checks here.
        this.messageService.sendDataToServer(identifier, reqType, reqUserIds, reqData, callback);
    }

    public void setMessageRead(String identifier, List<IMsg> readedIMsgList, IWxCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessageRead.(Ljava/lang/String;Ljava/util/List;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, identifier, readedIMsgList, cb});
            return;
        }

        // Marks the listed messages read for the account, with the result delivered through cb.
        this.messageService.setMessageRead(identifier, readedIMsgList, cb);
    }

    public void getMessageStatus(String identifier, String toid, List<IMsg> queryIMsgList, IWxCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getMessageStatus.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, identifier, toid, queryIMsgList, cb});
            return;
        }

        // Asks for the status of the listed messages sent to toid, with the answer delivered
        // through cb.
        this.messageService.getMessageStatus(identifier, toid, queryIMsgList, cb);
    }

    public void reqOfflineMessage(String identifier, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqOfflineMessage.(Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, identifier, callback});
            return;
        }

        // Requests stored messages for the account; the offline payloads arrive later through
        // WxNetMessageActionHandler.handleAction, which routes them to OfflineMsgManager.
        this.messageService.reqOfflineMessage(identifier, callback);
    }

    public void ackOfflineMessage(String identifier, int sessionType, long aackMsgId, int offlineCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ackOfflineMessage.(Ljava/lang/String;IJI)V", new Object[]{this, identifier, new Integer(sessionType), new Long(aackMsgId), new Integer(offlineCount)});
            return;
        }

        // Acknowledges a batch of offline messages by the id of the message to ack and the count
        // received for the session type.
        this.messageService.ackOfflineMessage(identifier, sessionType, aackMsgId, offlineCount);
    }

    public void ackP2PMessage(String identifier, long msgId, String targetId, int sessionType, byte isInActivate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ackP2PMessage.(Ljava/lang/String;JLjava/lang/String;IB)V", new Object[]{this, identifier, new Long(msgId), targetId, new Integer(sessionType), new Byte(isInActivate)});
            return;
        }

        // WxNetMessageActionHandler calls this with the incoming action as sessionType, the raw
        // sender id as targetId and isInActivate set to 0.
        this.messageService.ackP2PMessage(identifier, msgId, targetId, sessionType, isInActivate);
    }
}
