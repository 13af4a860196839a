/*
 * Before messages are saved, refills the content and data of type-129 messages that are not marked
 * deleted (delete status 1 or 2) by querying the MessageService for the same message codes, then
 * hands the list to the parent provider. The query is asynchronous, so beforeSaveDB waits up to
 * 2000 ms on a one-count latch that onComplete or onError releases. Matching results are written
 * onto the Message objects in the input list itself. afterSaveDB only delegates, and ipc$super
 * routes named calls to the parent implementations.
 */
package com.taobao.message.biz.openpointimpl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.ripple.util.MessageCodeConditionBuilder;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.link.MessageLinkGuardian;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BcMessageSaveDBOpenPointProvider extends DefaultMessageSaveDBOpenPointProvider {
    public static transient volatile IpChange $ipChange;

    /**
     * Kept here to look up the DataSDKService; both are also passed to the parent along with
     * bcoid.
     */
    private final String identifier;
    private final String identifierType;

    public BcMessageSaveDBOpenPointProvider(String identifier, String identifierType, String bcoid) {
        super(identifier, identifierType, bcoid);
        this.identifier = identifier;
        this.identifierType = identifierType;
    }

    @Override
    public List<Message> beforeSaveDB(List<Message> list, Map<String, Object> dataMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("beforeSaveDB.(Ljava/util/List;Ljava/util/Map;)Ljava/util/List;", new Object[]{this, list, dataMap});
        }
        // Collects the candidates first so the service is called once for all of them. For
        // example, three type-129 messages with delete status 0, 2 and 1 yield one candidate.
        final List<Message> messageToQuery = new ArrayList();
        Iterator messages = list.iterator();

        Message message;
        while(messages.hasNext()) {
            message = (Message)messages.next();
            if (message.getMsgType() == 129 && message.getDeleteStatus() != 1 && message.getDeleteStatus() != 2) {
                messageToQuery.add(message);
            }
        }

        // With no candidates, both the query and the wait are skipped.
        if (messageToQuery.size() > 0){
            MessageService messageService =
                    GlobalContainer.getInstance().get(DataSDKService.class, this.identifier, this.identifierType)
                            .getMessageService();
            if (messageService != null) {
                // One count is enough because either onComplete or onError ends the call.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                // The condition is built from message codes alone, so results are matched back by
                // msgCode.
                List<MsgCode> msgCodeList = new ArrayList<>(messageToQuery.size());
                for(Message tmpMessage : messageToQuery){
                    msgCodeList.add(tmpMessage.getMsgCode());
                }
                messageService.listMessageByCondition(MessageCodeConditionBuilder.buildByMessageCodeList(msgCodeList),
                        new DataCallback<List<Message>>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onData(List<Message> messageList) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, messageList});
                                    return;
                                }
                                if (null != messageList) {
                                    // Every input message whose msgCode equals a result's code
                                    // receives that result's content and data, so duplicates in
                                    // the list are all updated; messages with no matching result
                                    // keep what they had.
                                    for (Message qMsg : messageList) {
                                        for (Message msg : list) {
                                            if (msg.getMsgCode().equals(qMsg.getMsgCode())) {
                                                msg.setMsgContent(qMsg.getMsgContent());
                                                msg.setMsgData(qMsg.getMsgData());
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage, Object reserve) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, reserve});
                                    return;
                                }
                                MessageLog.e(MessageLinkGuardian.getMonitorTag("RippleSDK."), errorCode + "," + errorMessage + "," + reserve);
                                // Counting down here stops a failed query from holding the caller
                                // for the full timeout.
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onComplete() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                } else {
                                    countDownLatch.countDown();
                                }
                            }
                        });
                try {
                    // Waits at most 2000 ms and ignores the return value, so after a timeout the
                    // list goes on to the parent with whatever has been filled in by then.
                    countDownLatch.await(2000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    MessageLog.e("RippleSDK.", "countDownLatch.await() failed!");
                    e.printStackTrace();
                }
            }
        }
        // The parent's beforeSaveDB runs after any refill, whether or not a query was made.
        return super.beforeSaveDB(list, dataMap);
    }

    @Override
    public List<Message> afterSaveDB(List<Message> list, Map<String, Object> dataMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List)ipChange.ipc$dispatch("afterSaveDB.(Ljava/util/List;Ljava/util/Map;)Ljava/util/List;", new Object[]{this, list, dataMap});
        }
        return super.afterSaveDB(list, dataMap);
    }

    /**
     * Dispatches on the hash code of the method name to the private super$ bridges, which call the
     * parent versions; any other name raises InstantReloadException.
     */
    public static Object ipc$super(BcMessageSaveDBOpenPointProvider provider, String methodName, Object... args)
            throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1968729548:
                return provider.super$beforeSaveDB((List) args[0], (Map) args[1]);
            case -185492079:
                return provider.super$afterSaveDB((List) args[0], (Map) args[1]);
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/message/biz/openpointimpl/BcMessageSaveDBOpenPointProvider"));
        }
    }

    private List super$beforeSaveDB(List list, Map dataMap) {
        return super.beforeSaveDB(list, dataMap);
    }

    private List super$afterSaveDB(List list, Map dataMap) {
        return super.afterSaveDB(list, dataMap);
    }
}
