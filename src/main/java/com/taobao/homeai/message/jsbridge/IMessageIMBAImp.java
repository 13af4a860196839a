/*
 * Bridges message list, delete and mark-read requests to the messaging data SDK and reports
 * outcomes through ResultCallback integer codes, paired with a MessageEvent when a page of
 * messages is returned. A single shared instance holds two lazily looked-up SDK services and a
 * per-target cursor map. listMessageByPageSize checks login, the target id and SDK readiness,
 * initialising the SDK first if needed, and then hands off to listMessageByTarget.
 * listMessageByTarget merges, filters and sorts the SDK's message batches, converts them with
 * parseData, and records the oldest message as the cursor for the next page. Most methods first
 * forward to $ipChange when it is set and skip their own body.
 */
package com.taobao.homeai.message.jsbridge;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.event.MessageEvent;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.homeai.message.sdk.ConversationManager;
import com.taobao.homeai.message.sdk.filter.HomeMsgEnvFilter;
import com.taobao.homeai.message.sdk.init.ConversationInitializer;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.MessageBridgeService;
import app.core.MessageTracker;

/**
 * Implements MessageBridgeService over two data SDK service instances, looked up under the "im_cc"
 * and "imba" names. The services are cached in fields until logout clears them.
 */
@Keep
public class IMessageIMBAImp implements MessageBridgeService {

    /**
     * When non-null, most methods pass their call to ipc$dispatch with a signature string and an
     * argument array instead of running their own body; anonymous inner classes carry their own
     * copy of this field.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "IMessageIMBAImp";

    /**
     * Fetched from GlobalContainer under "im_cc" on first use in removeConversationItem and reset
     * to null by logout.
     */
    private ConversationService mCCConversationService;


    /**
     * Fetched under "imba" on first use by removeMessageItem or listMessageByTarget and reset to
     * null by logout.
     */
    private MessageService mIMBAMessageService;


    /**
     * Maps a target id to the oldest message of the last page delivered for it. A null value, or
     * no entry, makes the next fetch start from the newest end.
     */
    private Map<String, Message> mIMBAMessageCursorMap = new HashMap<>();

    /**
     * Private, so instances come only from InstanceHolder through create().
     */
    private IMessageIMBAImp() {
    }

    /**
     * Returns the shared instance; the holder class, and with it the instance, is initialised the
     * first time this runs.
     */
    public static IMessageIMBAImp create() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IMessageIMBAImp) ipChange.ipc$dispatch("create.()Lcom/taobao/homeai/message/jsbridge/IMessageIMBAImp;", new Object[0]);
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM initialises the static instance once, when InstanceHolder is first
     * used, without explicit locking.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;

        private static IMessageIMBAImp instance = new IMessageIMBAImp();

        public static IMessageIMBAImp getInstance() {
            return instance;
        }

    }


    /**
     * Dropping both cached services makes the next request look them up again with the identifier
     * TaoIdentifierProvider returns at that time.
     */
    public void logout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("logout.()V", new Object[]{this});
        } else {
            mCCConversationService = null;
            mIMBAMessageService = null;
        }
    }

    @Override
    public void removeConversationItem(final String targetId, final String targetCode, final ResultCallback<MessageEvent> dataBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("removeConversationItem.(Ljava/lang/String;Ljava/lang/String;Ltb/cjo$a;)V", new Object[]{this, targetId, targetCode, dataBack});
            return;
        }
        // The conversation is always addressed with the same fixed target type, cvsType, bizType
        // and entity type; only targetId varies.
        final ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3", targetId), 4, 13000, "U");
        // Looked up lazily, so the first delete after a logout re-resolves the service.
        if (mCCConversationService == null) {
            mCCConversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getConversationService();
        }
        // Deletes exactly one conversation; the List<Boolean> result is only written to the log
        // and is not checked before reporting.
        mCCConversationService.deleteConversation(Collections.singletonList(conversationIdentifier), null, new DataCallback<List<Boolean>>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(List<Boolean> result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, result});
                    return;
                }
                MessageTracker.trackLogWithDetail(MessageTracker.msgCc, MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp removeConversationItem deleteConversation DataCallback resule: " + result + ", onSuccess:" + result, true);
                // Reports 2 regardless of the Boolean values in result.
                dataBack.onResult(2, null);

            }

            @Override
            public void onComplete() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
            }

            @Override
            public void onError(String errorCode, String msg, Object data) {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, msg, data});
                    return;
                }
                // Reports 3 before logging, so the caller is notified even if tracking throws.
                dataBack.onResult(3, null);
                MessageTracker.trackLogWithDetail(MessageTracker.msgCc, MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp removeConversationItem deleteConversation DataCallback, onError:" + errorCode + "," + msg, true);
                MessageTracker.trackError("messageDeleteFailed", targetId, "enter IMessageIMBAImp removeConversationItem deleteConversation DataCallback, onError:" + errorCode + "," + msg);

            }
        });
    }

    @Override
    public void removeMessageItem(String msgId, String msgCode, final ResultCallback<MessageEvent> dataBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("removeMessageItem.(Ljava/lang/String;Ljava/lang/String;Ltb/cjo$a;)V", new Object[]{this, msgId, msgCode, dataBack});
            return;
        }
        // Same lazy lookup as in listMessageByTarget; both paths share the cached field.
        if (mIMBAMessageService == null) {
            mIMBAMessageService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getMessageService();
        }
        // A message matches only when both its server message id equals msgId and its client id
        // equals msgCode.
        Condition condition = new AndCondition();
        Condition c2 = new PropertyCondition(MessagePODao.Properties.ClientID, OperatorEnum.EQUAL, msgCode);
        Condition c1 = new PropertyCondition(MessagePODao.Properties.MsgID, OperatorEnum.EQUAL, msgId);
        ((AndCondition)condition).addCondition(c1, c2);

        // Two steps: query the local store for matching rows, then delete whatever the query
        // returned.
        mIMBAMessageService.listMessageByCondition(condition,new DataCallback<List<Message>>(){

            public static transient volatile IpChange $ipChange;

            @Override
            public void onData( List<Message> data)              {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                    return;
                }
                // With a null or empty match list nothing is deleted and the else branch below
                // reports instead.
                if (data != null && data.size() > 0) {
                    mIMBAMessageService.deleteMessage(data, new DataCallback<List<Boolean>>() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onData( List<Boolean> data)                          {

                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                                return;
                            }
                            MessageTracker.trackLog(MessageTracker.msgImba, "enter IMessageIMBAImp removeMessageItem listMessageByCondition onData deleteMessage, deleteMessage listMessageByCondition success", true);
                            // Code 2 is reported without inspecting the per-message Boolean
                            // results.
                            dataBack.onResult(2, null);


                        }

                        @Override
                        public void onComplete() {

                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                return;
                            }
                        }

                        @Override
                        public void onError(String errorCode, String msg, Object data)                          {

                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, msg, data});
                                return;
                            }
                            MessageTracker.trackLog(MessageTracker.msgImba, "enter IMessageIMBAImp removeMessageItem listMessageByCondition onData deleteMessage, deleteMessage listMessageByCondition onError, errorCode:" + errorCode + ", errorObj:" + data, true);
                            dataBack.onResult(3, null);
                        }

                    });

                } else {
                    MessageTracker.trackLog(MessageTracker.msgImba, "enter IMessageIMBAImp removeMessageItem listMessageByCondition onData deleteMessage, deleteMessage listMessageByCondition empty", true);
                    // No matching message also yields code 2, the same code as a completed delete,
                    // so the caller treats the item as removed either way.
                    dataBack.onResult(2, null);

                }


            }

            @Override
            public void onComplete() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
            }

            @Override
            public void onError(String errorCode, String msg, Object data)              {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, msg, data});
                    return;
                }
                TLog.loge(TAG, "clearMessage listMessageByCondition onError");
                MessageTracker.trackLog(MessageTracker.msgImba, "enter IMessageIMBAImp removeMessageItem listMessageByCondition onError, errorCode:" + errorCode + ", errorObj:" + data, false);
                // A failed lookup reports 3 and no deletion is attempted.
                dataBack.onResult(3, null);

            }
        });
    }

    @Override
    public void markConversationRead(final String targetId, final int bizType, int h5state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("markConversationRead.(Ljava/lang/String;II)V", new Object[]{this, targetId, new Integer(bizType), new Integer(h5state)});
            return;
        }
        // Delegates to ImManager, passing both bizType and h5state through; unlike the paging path
        // this uses the four-argument markReadIMBA.
        ImManager.create().markReadIMBA(targetId, null, bizType, h5state);
    }

    @Override
    public void listMessageByPageSize(final String targetId, final int pageSize, final boolean loadFirst, final ResultCallback<MessageEvent> dataBack) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("listMessageByPageSize.(Ljava/lang/String;IZLtb/cjo$a;)V", new Object[]{this, targetId, new Integer(pageSize), new Boolean(loadFirst), dataBack});
            return;
        }
        // Checks run in order: no valid login, then an empty targetId, then SDK readiness; each of
        // the first two ends the request with code 0.
        if(!HomeLogin.getInstance().isSessionValid()) {
            dataBack.onResult(0, null);
            MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp listMessageByPageSize onError no login", true);
        } else if (TextUtils.isEmpty(targetId)) {
            TLog.loge("listMessageByPageSize", "mCurConversation==null");
            dataBack.onResult(0, null);
        } else if (ConfigManager.getInstance().getConfigurableInfoProvider()==null || ConversationInitializer.initStatus != 2) {
            TLog.loge("listMessageByPageSize", "initSDK start");
            ConversationInitializer.initSDK(new EventListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onEvent( Event<?> event)                  {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
                        return;
                    }
                    // Only an event whose type is "10001" continues to load messages; any other
                    // event type is ignored and dataBack receives nothing from this listener.
                    if (event.type == "10001") {
                        MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp listMessageByPageSize messagesdk init over", true);
                        // Marking the conversation read before loading happens only for the first
                        // page; later pages skip it.
                        if (loadFirst) {
                            ImManager.create().markReadIMBA(targetId, null);
                        }
                        listMessageByTarget(targetId, pageSize, loadFirst, dataBack);
                    }

                }

            }, null, null);

        } else {
            TLog.loge("listMessageByPageSize", "sdk ready");
            if (loadFirst) {
                ImManager.create().markReadIMBA(targetId, null);
            }
            listMessageByTarget(targetId, pageSize, loadFirst, dataBack);

        }

    }

    /**
     * Loads one page of messages for targetId, older than the stored cursor, and reports it
     * through dataBack. Callers normally reach it through listMessageByPageSize, which ensures
     * login and SDK readiness first.
     */
    public void listMessageByTarget( final String targetId,  final int pageSize,  final boolean loadFirst,  final ResultCallback<MessageEvent> dataBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("listMessageByTarget.(Ljava/lang/String;IZLtb/cjo$a;)V", new Object[]{this, targetId, new Integer(pageSize), new Boolean(loadFirst), dataBack});
            return;
        }
        TLog.loge("listMessageByTarget", "begin");

        // A first-page request clears the cursor so the fetch starts from the newest messages.
        if (loadFirst) {
            mIMBAMessageCursorMap.put(targetId, null);
        }
        final Message cursor = mIMBAMessageCursorMap.get(targetId);

        // FetchTypeOld combined with the cursor asks for messages older than the cursor message.
        FetchType fetchType = FetchType.FetchTypeOld;
        if (mIMBAMessageService==null) {
            mIMBAMessageService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getMessageService();
        }
        // If the lookup also yields null, the request ends with code 0 and no SDK call is made.
        if (mIMBAMessageService==null) {
            MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp listMessageByPageSize, mIMBAMessageService==null return", true);
            dataBack.onResult(0, null);
            return;
        }
        // The conversation is described by the target id with fixed type values, separate from the
        // identifier used for deletion.
        final ConversationIdentifier conversationIdentifier = new ConversationIdentifier();
        conversationIdentifier.setTarget(Target.obtain("-1", targetId));
        conversationIdentifier.setCvsType(0);
        conversationIdentifier.setBizType(0);
        conversationIdentifier.setEntityType("PU");

        // Read once per request; only the exact string "true" turns on the environment filter in
        // setMessageData, and "true" is also the default.
        final String bEnvFilter = OrangeConfig.getInstance().getConfig("mpm_data_switch", "envFilterSwitch", "true");

        mIMBAMessageService.listMessageByTarget(conversationIdentifier, FetchStrategy.LOCAL_AND_REMOTE, cursor, pageSize, fetchType, null, null, new DataCallback<Result<ListMessageResult>>() {
            // These fields live on the callback object, so they hold state for this one request
            // only, across possibly several onData calls followed by onComplete.
            public List<Message> messageList = new ArrayList<>();
            public int lastIndex;
            public int loadSize;
            public int loadTime;

            public static transient volatile IpChange $ipChange;


            @Override
            public void onData( Result<ListMessageResult> data)              {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    return;
                }
                // A batch is merged unless it is missing, or a cursor exists and the batch holds
                // exactly one message equal to the cursor. That single cursor message means
                // nothing older was found, so code 1 is reported instead.
                if (data != null && data.getData() != null && data.getData().messages != null && (cursor == null || data.getData().messages.size() != 1 || !cursor.equals(data.getData().messages.get(0)))) {
                    setMessageData(data.getData().messages);
                    loadSize += data.getData().messages.size();
                    loadTime++;
                    MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp listMessageByPageSize onData loadSize:" + loadSize + ", loadTime:" + loadTime, false);
                } else {
                    MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp listMessageByPageSize onData, no more message", true);
                    dataBack.onResult(1, null);
                }

            }

            // Merges a batch into the accumulated list: an equal message already present is
            // removed and the new copy appended, so repeated local and remote deliveries do not
            // duplicate entries.
            private void setMessageData(List<Message> messageList)              {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("setMessageData.(Ljava/util/List;)V", new Object[]{this, messageList});
                    return;
                }
                // With the filter on, a message from another environment is dropped, but an equal
                // copy already in the list is still removed first.
                for (Message message : messageList) {
                    for(Iterator<Message> it=this.messageList.iterator();it.hasNext();){
                        Message bItem=it.next();
                        if(message.equals(bItem)){
                            it.remove();
                            break;
                        }
                    }
                    if(!"true".equals(bEnvFilter) || HomeMsgEnvFilter.isTheSameEnv(targetId,message)){
                        this.messageList.add(message);
                    }
                }
                // Sorted ascending by sortedTime after every merge, so index 0 always holds the
                // oldest accumulated message.
                Collections.sort(this.messageList, new Comparator<Message>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public int compare( Message message, Message message2) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/service/inter/message/model/Message;)I", new Object[]{this, message, message2})).intValue();
                        }
                        // Returns -1, 0 or 1 by comparing the longs directly rather than
                        // subtracting, which could overflow int. Equal times give 0 and the stable
                        // sort keeps their existing order.
                        int result = 0;
                        if (message.getSortedTime() < message2.getSortedTime()) {
                            result = -1;
                        } else if (message.getSortedTime() != message2.getSortedTime()) {
                            result = 1;
                        }
                        return result;
                    }
                });

            }

            @Override
            public void onComplete() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
                // Reports the accumulated page once the SDK signals completion; an empty list
                // reports 1 instead.
                if (messageList != null && messageList.size()>0) {
                    // lastIndex is still 0 here for this callback object, so the first delivered
                    // model gets index 0.
                    dataBack.onResult(2, parseData(targetId, messageList, lastIndex));
                    // For a list of 3 messages lastIndex becomes 2; the assignment has effect only
                    // if onComplete runs again on this same callback.
                    lastIndex = messageList.size()>0?messageList.size()-1:0;

                    // After the ascending sort, get(0) is the oldest message, so the next
                    // non-first request fetches messages older than it.
                    mIMBAMessageCursorMap.put(targetId, messageList.get(0));//记录游标

                } else {
                    MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp listMessageByPageSize onComplete no more message", true);
                    dataBack.onResult(1, null);
                }
                // The conversation is marked read after every completed page, whether or not
                // messages were found.
                ImManager.create().markReadIMBA(targetId, null);
                MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp listMessageByPageSize onComplete, messageList.Size:" + messageList.size() + ";mIMBAMessageCursorMap conversation is:" + JSON.toJSONString(mIMBAMessageCursorMap.get(targetId)), true);

            }

            @Override
            public void onError(String errorCode, String msg, Object data)              {

                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, msg, data});
                    return;
                }
                MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageIMBAImp listMessageByPageSize onError,errorMsg:" + msg + " errorObj:" + JSON.toJSONString(data), true);
                // Code 3 on failure; the conversation is still marked read, as in onComplete.
                dataBack.onResult(3, null);
                ImManager.create().markReadIMBA(targetId, null);

            }

        });
    }

    /**
     * Builds a MessageEvent for targetId with one MessageModel per message, newest first,
     * numbering models from index upward.
     */
    private MessageEvent parseData(String targetId, List<Message> messageList, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MessageEvent) ipChange.ipc$dispatch("parseData.(Ljava/lang/String;Ljava/util/List;I)Lcom/taobao/homeai/event/MessageEvent;", new Object[]{this, targetId, messageList, new Integer(index)});
        }
        TLog.logd(TAG, "parseData: index:" + index + " messageList size:" + messageList.size());
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.targetId = targetId;


        List<MessageEvent.MessageModel> dataList = new ArrayList<>();
        int length = messageList.size();
        for (int pos = 0; pos < messageList.size(); pos++) {
            // The list arrives sorted oldest first, so reading from the end reverses it. For
            // sortedTimes [10, 20, 30] and index 0, the output is 30 at index 0, 20 at 1 and 10 at
            // 2.
            Message message = messageList.get(length - pos - 1);//排序之前只用sort做了一次顺排序
            MessageEvent.MessageModel messageModel = new MessageEvent.MessageModel();
            messageModel.index = index + pos;
            messageModel.messageId = message.getMsgCode().getMessageId();
            messageModel.clientId = message.getMsgCode().getClientId();
            messageModel.messageContent = message.getMsgData();
            messageModel.messageTime = message.getSortedTime();
            // updateType is always 0 for models built here.
            messageModel.updateType = 0;
            dataList.add(messageModel);
        }
        messageEvent.dataList = dataList;
        return messageEvent;
    }

}
