/*
 * Pages through one conversation's history from the "imba" message service and passes each page to
 * a bridge callback as a MessageEvent. Unlike IMessageBCImp, it builds the ConversationIdentifier
 * itself from a conversation id. create() also returns a new object each time, so cursors and the
 * cached service live per instance. The callback merges onData batches, drops duplicates and, when
 * the env switch is on, messages HomeMsgEnvFilter rejects, and sorts by time. On onComplete it
 * converts the list with parseData and saves the oldest message as the next cursor.
 */
package com.taobao.homeai.message.sdk.filter;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.event.MessageEvent;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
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
public class MessageIMBAList {

    /**
     * When non-null, every method here hands its call to ipc$dispatch with its signature string
     * and arguments and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MessageIMBAList";
    /**
     * Looked up on the first listMessageByTarget call and reset to null by logout.
     */
    private MessageService mIMBAMessageService;
    /**
     * Cursor per conversation id: the oldest message of the last page delivered, or null to start
     * from the newest.
     */
    private Map<String, Message> mIMBAMessageCursorMap = new HashMap();

    private MessageIMBAList() {
    }

    /**
     * Each call gives a fresh instance with an empty cursor map, so paging only continues when a
     * caller reuses the same instance.
     */
    public static MessageIMBAList create() {
        IpChange $ipChange = MessageIMBAList.$ipChange;
        return ($ipChange != null) ? ((MessageIMBAList) $ipChange.ipc$dispatch("create.()Lcom/taobao/homeai/message/sdk/filter/MessageIMBAList;", new Object[0])) : new MessageIMBAList();
    }

    /**
     * Only the service is dropped; cursors stay, so a later call without refresh continues where
     * the last page ended.
     */
    public void logout() {
        IpChange $ipChange = MessageIMBAList.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("logout.()V", new Object[]{this});
        } else {
            mIMBAMessageService = null;
        }
    }

    /**
     * Codes sent to dataBack: 0 when no service is found, 1 when nothing more is left, 2 with a
     * MessageEvent page, 3 on a service error.
     */
    public void listMessageByTarget(final String conversationId, final int pageSize, final boolean refresh, final MessageBridgeService.ResultCallback<MessageEvent> dataBack) {
        IpChange $ipChange = MessageIMBAList.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("listMessageByTarget.(Ljava/lang/String;IZLtb/cpu$a;)V", new Object[]{this, conversationId, new Integer(pageSize), new Boolean(refresh), dataBack});
            return;
        }
        TLog.loge("listMessageByTarget", "begin");
        // Storing a null cursor makes the fetch start again from the newest messages.
        if (refresh) {
            mIMBAMessageCursorMap.put(conversationId, null);
        }
        final Message message = mIMBAMessageCursorMap.get(conversationId);
        FetchType fetchType = FetchType.FetchTypeOld;
        // Looked up under the "imba" key and cached until logout.
        if (mIMBAMessageService == null) {
            mIMBAMessageService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getMessageService();
        }
        if (mIMBAMessageService == null) {
            MessageTracker.trackLog(MessageTracker.mapPushType(conversationId), "enter MessageIMBAList listMessageByPageSize, mIMBAMessageService==null return", true);
            dataBack.onResult(0, null);
            return;
        }
        // The target pairs "-1" with the conversation id, and the type fields are fixed. The same
        // id also keys the cursor map and becomes the MessageEvent targetId.
        ConversationIdentifier conversationIdentifier = new ConversationIdentifier();
        conversationIdentifier.setTarget(Target.obtain("-1", conversationId));
        conversationIdentifier.setCvsType(0);
        conversationIdentifier.setBizType(0);
        conversationIdentifier.setEntityType("PU");
        // Read on every call; only the exact string "true" turns the environment filter on, and
        // "true" is the default.
        final String config = OrangeConfig.getInstance().getConfig("mpm_data_switch", "envFilterSwitch", "true");
        mIMBAMessageService.listMessageByTarget(conversationIdentifier, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, message, pageSize, fetchType, null, null, new DataCallback<Result<ListMessageResult>>() {
            public static transient volatile IpChange $ipChange;
            // These counters belong to this callback, so each request starts them at zero;
            // loadSize and loadTime only feed the log.
            public int lastIndex;
            public int loadSize;
            public int loadTime;
            public List<Message> messageList;

            {
                this.messageList = new ArrayList();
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
                    MessageTracker.trackLog(MessageTracker.mapPushType(conversationId), "enter MessageIMBAList listMessageByPageSize onData, no more message", true);
                    dataBack.onResult(1, null);
                } else {
                    setMessageData(result.getData().messages);
                    this.loadSize += result.getData().messages.size();
                    this.loadTime++;
                    MessageTracker.trackLog(MessageTracker.mapPushType(conversationId), "enter MessageIMBAList listMessageByPageSize onData loadSize:" + this.loadSize + ", loadTime:" + this.loadTime, false);
                }
            }

            private void setMessageData(List<Message> list) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("setMessageData.(Ljava/util/List;)V", new Object[]{this, list});
                    return;
                }
                // An equal message already present is removed first, so a repeated message is kept
                // once. If HomeMsgEnvFilter rejects the new copy, neither copy stays.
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
                    // With the switch off every message is kept; with it on, only those
                    // isTheSameEnv accepts for this conversation id.
                    if (!"true".equals(config) || HomeMsgEnvFilter.isTheSameEnv(conversationId, message)) {
                        this.messageList.add(message);
                    }
                }
                // Ascending by sorted time, so index 0 is the oldest; Collections.sort is stable,
                // so equal times keep their merge order.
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
            // message becomes the cursor. Example: times [30, 10, 20] sort to [10, 20, 30], so the
            // message at 10 is the next cursor.
            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
                List<Message> list = this.messageList;
                if (list == null || list.size() <= 0) {
                    MessageTracker.trackLog(MessageTracker.mapPushType(conversationId), "enter MessageIMBAList listMessageByPageSize onComplete no more message", true);
                    dataBack.onResult(1, null);
                } else {
                    dataBack.onResult(2, MessageIMBAList.this.parseData(conversationId, this.messageList, this.lastIndex));
                    // lastIndex is read again only if onComplete runs a second time on this same
                    // callback; with 3 messages it becomes 2.
                    this.lastIndex = this.messageList.size() > 0 ? this.messageList.size() - 1 : 0;
                    MessageIMBAList.this.mIMBAMessageCursorMap.put(conversationId, this.messageList.get(0));
                }
                // The cursor is read back after the branch, so after code 2 the log shows the new
                // cursor and after code 1 the earlier one, or null.
                MessageTracker.trackLog(MessageTracker.mapPushType(conversationId), "enter MessageIMBAList listMessageByPageSize onComplete, messageList.Size:" + this.messageList.size() + ";mIMBAMessageCursorMap conversation is:" + JSON.toJSONString(MessageIMBAList.this.mIMBAMessageCursorMap.get(conversationId)), true);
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
                MessageTracker.trackLog(MessageTracker.mapPushType(conversationId), "enter MessageIMBAList listMessageByPageSize onError,errorMsg:" + errorMsg + " errorObj:" + JSON.toJSONString(errorObj), true);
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
        IpChange $ipChange = MessageIMBAList.$ipChange;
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
