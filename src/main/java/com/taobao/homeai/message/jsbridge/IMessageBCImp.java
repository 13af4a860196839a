/*
 * Pages through the history of one conversation from the "im_bc" message service and hands each
 * page to a bridge callback as a MessageEvent. listMessageByTarget keeps a cursor per target in a
 * map that lasts across calls: the oldest message of the last page delivered. Each call therefore
 * asks for messages older than the last page, and refresh clears the cursor. The DataCallback
 * merges every onData batch into one list, dropping duplicates and, when the remote switch is on,
 * messages the shop filter rejects, then sorts it by time. On onComplete it converts the list with
 * parseData and stores the new cursor. logout drops the cached service, so the next call looks it
 * up again.
 */
package com.taobao.homeai.message.jsbridge;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.event.MessageEvent;
import com.taobao.homeai.message.sdk.filter.BCFilterManager;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.MessageTracker;
import app.core.MessageBridgeService;

@Keep
public class IMessageBCImp {

    /**
     * When non-null, every method here hands its call to ipc$dispatch with its signature string
     * and arguments and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "IMessageBCImp";
    /**
     * Looked up on the first listMessageByTarget call and reset to null by logout.
     */
    private MessageService mBCMessageService;
    /**
     * Cursor per target id: the oldest message of the last page delivered, or null to start from
     * the newest. It is a plain HashMap written both by callers and by the service callback, with
     * no locking.
     */
    private Map<String, Message> mBCMessageCursorMap;

    /**
     * Holds the single instance, built when this holder class is first initialised, which create()
     * triggers.
     */
    public static class InstanceHolder {

        public static transient volatile IpChange $ipChange;
        private static IMessageBCImp instance = new IMessageBCImp();

        public static IMessageBCImp getInstance() {
            return instance;
        }
    }

    private IMessageBCImp() {
        mBCMessageCursorMap = new HashMap<>();
    }

    /**
     * Returns the shared instance, so every caller shares the same cursors and cached service.
     */
    public static IMessageBCImp create() {
        IpChange $ipChange = IMessageBCImp.$ipChange;
        return ($ipChange != null) ? ((IMessageBCImp) $ipChange.ipc$dispatch("create.()Lcom/taobao/homeai/message/jsbridge/IMessageBCImp;", new Object[0])) : InstanceHolder.getInstance();
    }

    /**
     * Only the service is dropped; cursors in mBCMessageCursorMap stay, so a later call without
     * refresh continues from the old cursor.
     */
    public void logout() {
        IpChange $ipChange = IMessageBCImp.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("logout.()V", new Object[]{this});
        } else {
            mBCMessageService = null;
        }
    }

    /**
     * Codes sent to dataBack: 0 when no service is found, 1 when nothing more is left, 2 with a
     * MessageEvent page, 3 on a service error. conversation must carry an identifier with a
     * target, or the first line throws.
     */
    public void listMessageByTarget(final Conversation conversation, final int pageSize, final boolean refresh, final MessageBridgeService.ResultCallback<MessageEvent> dataBack) {
        IpChange $ipChange = IMessageBCImp.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("listMessageByTarget.(Lcom/taobao/message/service/inter/conversation/model/Conversation;IZLtb/cpu$a;)V", new Object[]{this, conversation, new Integer(pageSize), new Boolean(refresh), dataBack});
            return;
        }
        final String targetId = conversation.getConversationIdentifier().getTarget().getTargetId();
        // Storing a null cursor makes the fetch start again from the newest messages.
        if (refresh) {
            mBCMessageCursorMap.put(targetId, null);
        }
        final Message message = mBCMessageCursorMap.get(targetId);
        FetchType fetchType = FetchType.FetchTypeOld;
        // Looked up under the "im_bc" key and cached until logout.
        if (mBCMessageService == null) {
            mBCMessageService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_bc").getMessageService();
        }
        if (mBCMessageService == null) {
            MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageBCImp listMessageByPageSize, mBCMessageService==null return", true);
            dataBack.onResult(0, null);
            return;
        }
        // Read on every call; only the exact string "true" turns the shop filter on, and "true" is
        // the default.
        final String config = OrangeConfig.getInstance().getConfig("mpm_data_switch", "historyFilterSwitch", "true");
        // May be null; it is passed to BCFilterManager.filterMessage as is.
        final String shopName = (String) conversation.getViewMap().get("displayName");
        mBCMessageService.listMessageByTarget(conversation.getConversationIdentifier(), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, message, pageSize, fetchType, null, null, new DataCallback<Result<ListMessageResult>>() {
            public static transient volatile IpChange $ipChange;
            // These counters belong to this callback, so each listMessageByTarget call starts them
            // at zero; loadSize and loadTime only feed the log.
            public int lastIndex;
            public int loadSize;
            public int loadTime;
            // Collects every accepted onData batch of this request until onComplete.
            public List<Message> messageList;

            {
                this.messageList = new ArrayList();
                this.lastIndex = 0;
            }

            // A null result, null data or a null message list reports code 1 at once; any other
            // batch is merged into messageList and counted.
            @Override
            public void onData(Result<ListMessageResult> result) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                } else if (result == null || result.getData() == null || result.getData().messages == null || (message != null && result.getData().messages.size() == 1 && message.equals(result.getData().messages.get(0)))) {
                    // a single message equal to the cursor means nothing older is left
                    MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageBCImp listMessageByPageSize onData, no more message", true);
                    dataBack.onResult(1, null);
                } else {
                    setMessageData(result.getData().messages);
                    this.loadSize += result.getData().messages.size();
                    this.loadTime++;
                    MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageBCImp listMessageByPageSize onData loadSize:" + this.loadSize + ", loadTime:" + this.loadTime, false);
                }
            }

            // Merges a batch. An equal message already present is removed before the new copy is
            // checked, so a repeat is kept once. If BCFilterManager.filterMessage returns false
            // for the new copy, neither copy stays. The list is then sorted by ascending sorted
            // time, so index 0 is the oldest.
            private void setMessageData(List<Message> list) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("setMessageData.(Ljava/util/List;)V", new Object[]{this, list});
                    return;
                }
                for (Message message : list) {
                    Iterator it = this.messageList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (message.equals((Message) it.next())) {
                                it.remove();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if ("true".equals(config) && !BCFilterManager.getInstance().filterMessage(shopName, message)) {
                        MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageBCImp listMessageByPageSize datafilter ignore messsage:" + message, true);
                    } else {
                        this.messageList.add(message);
                    }
                }
                // Collections.sort is stable, so messages with equal times keep their merge order.
                Collections.sort(this.messageList, new Comparator<Message>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public int compare(Message message, Message message2) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return ((Number) change.ipc$dispatch("a.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/service/inter/message/model/Message;)I", new Object[]{this, message, message2})).intValue();
                        }
                        if (message.getSortedTime() < message2.getSortedTime()) {
                            return -1;
                        }
                        return message.getSortedTime() == message2.getSortedTime() ? 0 : 1;
                    }
                });
            }

            // An empty list reports code 1. Otherwise the page goes out as code 2 and the oldest
            // message becomes this target's next cursor. Example: times [30, 10, 20] sort to [10,
            // 20, 30], so the message at 10 is the next cursor.
            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
                List<Message> list = this.messageList;
                if (list == null || list.size() <= 0) {
                    MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageBCImp listMessageByPageSize onComplete no more message", true);
                    dataBack.onResult(1, null);
                } else {
                    dataBack.onResult(2, IMessageBCImp.this.parseData(targetId, this.messageList, this.lastIndex));
                    // lastIndex is read again only if onComplete runs a second time on this same
                    // callback; with 3 messages it becomes 2.
                    this.lastIndex = this.messageList.size() > 0 ? this.messageList.size() - 1 : 0;
                    IMessageBCImp.this.mBCMessageCursorMap.put(targetId, this.messageList.get(0));
                }
                StringBuilder sb = new StringBuilder();
                sb.append("enter IMessageBCImp listMessageByPageSize onComplete, messageList.Size:");
                sb.append(this.messageList.size());
                sb.append(";mBCMessageCursorMap conversation is:");
                sb.append(JSON.toJSONString(IMessageBCImp.this.mBCMessageCursorMap.get(targetId)));
                MessageTracker.trackLog(MessageTracker.mapPushType(targetId), sb.toString(), false);
            }

            // Errors only log and report code 3; the cursor is unchanged, so a retry asks for the
            // same page.
            @Override
            public void onError(String errorCode, String errorMsg, Object errorObj) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, errorObj});
                    return;
                }
                MessageTracker.trackLog(MessageTracker.mapPushType(targetId), "enter IMessageBCImp listMessageByPageSize onError,errorMsg:" + errorMsg + " errorObj:" + JSON.toJSONString(errorObj), true);
                dataBack.onResult(3, null);
            }
        });
    }

    /**
     * Builds the event newest first: output position k takes list element size-1-k and gets index
     * i+k. Example with i=0 and times [10, 20, 30]: the message at 30 gets index 0, 20 gets 1, 10
     * gets 2. updateType is always 0.
     */
    private MessageEvent parseData(String targetId, List<Message> list, int i) {
        IpChange $ipChange = IMessageBCImp.$ipChange;
        int index = 0;
        if ($ipChange != null) {
            return (MessageEvent) $ipChange.ipc$dispatch("parseData.(Ljava/lang/String;Ljava/util/List;I)Lcom/taobao/homeai/event/MessageEvent;", new Object[]{this, targetId, list, new Integer(i)});
        }
        TLog.logd(TAG, "parseData: index:" + i + " messageList size:" + list.size());
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.targetId = targetId;
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        while (index < list.size()) {
            Message message = list.get(size - index - 1);
            MessageEvent.MessageModel messageModel = new MessageEvent.MessageModel();
            messageModel.index = i + index;
            messageModel.messageId = message.getMsgCode().getMessageId();
            messageModel.clientId = message.getMsgCode().getClientId();
            messageModel.messageContent = message.getMsgData();
            messageModel.messageTime = message.getSortedTime();
            messageModel.updateType = 0;
            arrayList.add(messageModel);
            index++;
        }
        messageEvent.dataList = arrayList;
        return messageEvent;
    }
}
