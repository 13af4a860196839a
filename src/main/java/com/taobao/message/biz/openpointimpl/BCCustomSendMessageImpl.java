/*
 * Prepares outgoing messages and uploads their attachments before the remote send, reporting
 * progress and per-message results through a DataCallback. prepareMsg fills in a default sender
 * and the serialized msgData, then completes at once. processBeforeSendRemote accepts only lists
 * in which every message carries an attachment body. For each such message it queues a heavy task
 * and starts an upload, and the upload callbacks settle that task through QueueHeavyTaskManager.
 * All tasks of one call share a synchronized key set, and onComplete fires once that set empties.
 */
package com.taobao.message.biz.openpointimpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.biz.upload.IUploadAdapter;
import com.taobao.message.biz.util.MessageConvertUtil;
import com.taobao.message.datasdk.im.openpoint.IMPCustomSendMessage;
import com.taobao.message.datasdk.im.openpoint.router.MPMessageSendData;
import com.taobao.message.extmodel.message.msgbody.BaseAttachmentMsgBody;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.task.QueueHeavyTaskManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BCCustomSendMessageImpl implements IMPCustomSendMessage {
    /**
     * When non-null, each method hands its receiver and arguments to this object, returns its
     * result and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "BCCustomSendMessage";
    private String identifier;
    private String type;

    /**
     * identifier selects the account and, together with type, the upload adapter used for
     * attachments.
     */
    public BCCustomSendMessageImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public boolean prepareMsg(List<Message> messageList, final DataCallback<List<Message>> callback) {
        IpChange change = $ipChange;
        if(change != null){ return ((Boolean)change.ipc$dispatch("prepareMsg.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)Z", new Object[]{this, messageList, callback})).booleanValue(); }

        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        //fill msgData field
        for (Message message : messageList) {
            //default sender is the logged-in account
            if (message.getSender() == null) {
                // The sender's target type is copied from the receiver and its id is the account's
                // long nick, so a message without a sender is attributed to the account bound to
                // identifier.
                message.setSender(Target.obtain(message.getReceiver().getTargetType(), account.getLongNick()));
            }
            // A message with no content keeps whatever msgData it already had.
            if (message.getMsgContent() != null) {
                message.setMsgData(JSON.toJSONString(message.getMsgContent()));
            }
        }
        // Everything is done synchronously, so data and completion are delivered before returning
        // true.
        callback.onData(messageList);
        callback.onComplete();
        return true;
    }

    @Override
    public boolean processBeforeSendRemote(final List<Message> message, final DataCallback<List<MPMessageSendData>> callback) {
        IpChange change = $ipChange;
        if(change != null){ return ((Boolean)change.ipc$dispatch("processBeforeSendRemote.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)Z", new Object[]{this, message, callback})).booleanValue(); }

        //only process lists in which every message carries an attachment
        for (Message message1 : message){
            // One message without an attachment body rejects the whole list, with nothing queued
            // or uploaded. An empty list passes this check, but it never triggers onComplete
            // further down.
            if(!(message1.getMsgContent() instanceof BaseAttachmentMsgBody)){
                return false;
            }
        }
        // Task handlers run from upload callbacks, so the set is synchronized. Its own lock is the
        // one taken by the synchronized blocks below, which makes remove-then-isEmpty atomic, so
        // exactly one remover sees the set empty.
        final Set<String> taskSet = Collections.synchronizedSet(new HashSet<String>());
        // Held until every task of this call has been added, so the set cannot drain early.
        final String pendingKey = UUID.randomUUID().toString();
        taskSet.add(pendingKey);
        for (final Message message1 : message){
            if(message1.getMsgContent() instanceof BaseAttachmentMsgBody){
                // Tasks are grouped by the plain concatenation of sender and receiver ids, for
                // example "a" and "b" give "ab".
                final String queueKey = message1.getSender().getTargetId() + message1.getReceiver().getTargetId();
                // The random UUID keeps keys distinct even when two messages share a send time.
                final String taskKey = String.valueOf(message1.getSendTime()) + UUID.randomUUID();
                WxLog.d(TAG, taskKey + " init");
                taskSet.add(taskKey);
                QueueHeavyTaskManager.getInstance().enqueueHeavyTask(new QueueHeavyTaskManager.HeavyTask(queueKey, taskKey) {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void postJobSucceed(String taskKey, Object[] result) {
                        IpChange change1 = $ipChange;
                        if (change1 != null) { change1.ipc$dispatch("postJobSucceed.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, taskKey, result}); return; }

                        // The first value that the upload adapter passed to onSuccess must be the
                        // updated Message, since it is forwarded here unchanged.
                        Message msg = (Message) result[0];
                        callback.onData(Arrays.asList(new MPMessageSendData(2, 100, msg)));
                        final boolean drained;
                        synchronized (taskSet) {
                            taskSet.remove(taskKey);
                            drained = taskSet.isEmpty();
                        }
                        if(MessageLog.isDebug()) {
                            MessageLog.d(TAG, taskKey + " postJobSucceed");
                        }
                        if (drained) {
                            callback.onComplete();
                            WxLog.d(TAG, taskKey + " onComplete");
                        }
                    }

                    @Override
                    public void postJobFail(String taskKey) {
                        IpChange change1 = $ipChange;
                        if (change1 != null) { change1.ipc$dispatch("postJobFail.(Ljava/lang/String;)V", new Object[]{this, taskKey}); return; }

                        // A failure reports the original message, not an upload result, with the
                        // code 3 and the value -1.
                        callback.onData(Arrays.asList(new MPMessageSendData(3, -1, message1)));
                        final boolean drained;
                        synchronized (taskSet) {
                            taskSet.remove(taskKey);
                            drained = taskSet.isEmpty();
                        }
                        MessageLog.e(TAG, taskKey + " postJobFail");
                        if (drained) {
                            callback.onComplete();
                            if(MessageLog.isDebug()) {
                                MessageLog.d(TAG, taskKey + " onComplete");
                            }
                        }
                    }
                });
                try {
                    GlobalContainer.getInstance().get(IUploadAdapter.class, identifier, type).uploadMessageAttachment(message1, new RequestCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(Object... result) {
                            IpChange change1 = $ipChange;
                            if (change1 != null) { change1.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, result}); return; }

                            // Success is routed through the task manager by queue and task key
                            // rather than handled here, so postJobSucceed above produces the
                            // callback data.
                            QueueHeavyTaskManager.getInstance().invokeHeavyTaskSuccess(queueKey, taskKey, result);
                        }

                        @Override
                        public void onProgress(int progress) {
                            IpChange change1 = $ipChange;
                            if (change1 != null) { change1.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)}); return; }

                            // Progress goes straight to the caller with the code 1 and is not
                            // recorded in taskSet.
                            callback.onData(Arrays.asList(new MPMessageSendData(1, progress, message1)));
                        }

                        @Override
                        public void onError(int code, String info) {
                            IpChange change1 = $ipChange;
                            if (change1 != null) { change1.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info}); return; }

                            MessageConvertUtil.convertMessageId(message1);
                            // Failing the task removes its key via postJobFail, so the call can
                            // still complete.
                            QueueHeavyTaskManager.getInstance().invokeHeavyTaskFail(queueKey, taskKey);
                        }
                    });
                } catch (Exception e) {
                    // If looking up the adapter or starting the upload throws, the task is failed
                    // here, so its key still leaves the set.
                    e.printStackTrace();
                    QueueHeavyTaskManager.getInstance().invokeHeavyTaskFail(queueKey, taskKey);
                }
            }
        }
        final boolean drained;
        synchronized (taskSet) {
            // Removing the guard key finishes the count for tasks that all settled during the
            // loop. For example, two uploads failing synchronously shrink {p, t1, t2} to {p}, and
            // only this removal empties it, so completion is signalled here and not in a handler.
            taskSet.remove(pendingKey);
            drained = taskSet.isEmpty() && !message.isEmpty();
        }
        if (drained) {
            callback.onComplete();
        }
        return true;
    }
}
