/*
 * Saves a batch of messages to the local store after reconciling them with copies already stored.
 * handle copies the incoming list, then queries stored rows by message code in batches. It merges
 * each incoming message that has a stored copy, and lets an optional open-point provider for this
 * identifier and type see the list before and after the write. Finally it replaces the batch in
 * the store. Each path ends by emitting one LocalMessageSaveResult and completing: success with
 * the rows the store returned, or failure with the input list.
 */
package com.taobao.message.datasdk.ripple.datasource.node;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSaveDBOpenPointProvider;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveData;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveResult;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.datasdk.ripple.util.MessageCodeConditionBuilder;
import com.taobao.message.datasdk.ripple.util.MessageConverter;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * message 存储
 *
 */

public class MessageSaveDBNode implements INode<LocalMessageSaveData, LocalMessageSaveResult> {
    public static transient volatile IpChange $ipChange;
    /**
     * Built in the constructor from the identifier and type, and may be swapped through
     * setMessageStoreHelper before handle runs; every query and the final replaceBatch go through
     * it.
     */
    private MessageStoreHelper messageStoreHelper;
    /**
     * Also keys the merge converter and the open-point config lookup, so the store, the merge and
     * the hooks all use the same identifier and type.
     */
    private IdentifierSupport identifierSupport;

    public MessageSaveDBNode(IdentifierSupport identifierSupport){
        messageStoreHelper=new MessageStoreHelper(identifierSupport.getIdentifier(),identifierSupport.getType());
        this.identifierSupport = identifierSupport;
    }

    public void setMessageStoreHelper(MessageStoreHelper messageStoreHelper) {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setMessageStoreHelper.(Lcom/taobao/message/datasdk/ripple/store/MessageStoreHelper;)V",new Object[]{this,messageStoreHelper});
            return;
        }
        this.messageStoreHelper = messageStoreHelper;
    }

    @Override
    public void handle(LocalMessageSaveData event, Map<String, Object> inputContext, final Subscriber<? super LocalMessageSaveResult> subscriber) {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("handle.(Lcom/taobao/message/datasdk/ripple/datasource/model/LocalMessageSaveData;Ljava/util/Map;Lcom/taobao/message/datasdk/kit/chain/core/Subscriber;)V",new Object[]{this,event,inputContext,subscriber});
            return;
        }
        MessageLog.e("RippleSDK.MessageLink.","MessageSaveDBNode");

        long start=System.currentTimeMillis();
        // Works on a copy, so the batching, the provider hooks and the store all see one list that
        // later changes to the caller's list cannot alter.
        final List<Message> messages=new ArrayList<>(event.messages);
        // Empty input skips every query and the write, and reports success with the empty list.
        if(CollectionUtil.isEmpty(messages)){
            subscriber.onNext(new LocalMessageSaveResult(true,messages));
            subscriber.onCompleted();
            return;
        }
        //先查询数据库，merge后再存
        List<List<MsgCode>> batchList = new ArrayList<>();
        List<MsgCode> subList = new ArrayList<>();
        int num = 0;
        // Splits codes into query batches. The first batch holds 100 codes and later ones up to
        // 101, because the message that triggers a split starts the new batch while num is reset
        // to 0. For example, 250 messages give batches of 100, 101 and 49.
        for(Message message : messages){
            if(num >= 100){
                batchList.add(subList);
                subList = new ArrayList<>();
                subList.add(message.getMsgCode());
                num = 0;
                continue;
            }
            subList.add(message.getMsgCode());
            num++;
        }

        // Adds the last, partly filled batch. It is non-empty whenever messages was, because every
        // message's code is added to some subList.
        if(!CollectionUtil.isEmpty(subList)){
            batchList.add(subList);
        }

        List<Message> dbMessages=new ArrayList<>();
        for(List<MsgCode> compositeCodes : batchList){
            Condition condition= MessageCodeConditionBuilder.buildByMessageCodeList(compositeCodes);
            if(Env.isDebug()){
                MessageLog.e("RippleSDKPerf","messageSaveDB.queryAction");
            }
            // Codes with no stored row are simply absent from the result; a result CollectionUtil
            // reports as empty adds nothing.
            List<Message> messageArrayList = messageStoreHelper.queryByCondition(condition,0);
            if(!CollectionUtil.isEmpty(messageArrayList)){
                dbMessages.addAll(messageArrayList);
            }
        }
        // Indexed by message code for the merge lookup; if the store returned two rows with one
        // code, the later one in dbMessages wins.
        Map<MsgCode, Message> messageMap = new HashMap<>();
        for(Message message : dbMessages){
            messageMap.put(message.getMsgCode(), message);
        }


        //merge
        for(Message message : messages){
            // Messages with no stored copy skip the merge and go to the write as they arrived.
            Message oldMessage = messageMap.get(message.getMsgCode());
            if(oldMessage != null){
                Message mergeMessage = MessageConverter.instance(identifierSupport.getIdentifier(), identifierSupport.getType()).messageMerge(oldMessage, message);
                // A stored delete status of 1 or 2 is copied onto the merged result, overriding
                // whatever messageMerge produced for that field.
                if (oldMessage.getDeleteStatus() == 1 || oldMessage.getDeleteStatus() == 2) {
                    mergeMessage.setDeleteStatus(oldMessage.getDeleteStatus());
                }
            }
        }


        long time=System.currentTimeMillis();
        if(Env.isDebug()){
            MessageLog.e("RippleSDKPerf","messageSaveDB.query"+" duration = "+(time-start));
        }

        // Looked up again on every call for this identifier and type; when it is null, neither
        // beforeSaveDB nor afterSaveDB runs.
        MessageSaveDBOpenPointProvider messageSaveDBOpenPointProvider=
            DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identifierSupport.getIdentifier(),identifierSupport.getType()).getMessageSaveDBOpenPointProvider();

        if(messageSaveDBOpenPointProvider!=null){
            // Runs before replaceBatch and receives the very list that is then written, so changes
            // the provider makes to that list reach the store.
            messageSaveDBOpenPointProvider.beforeSaveDB(messages,inputContext);
        }

        // The store's return value decides success; a result CollectionUtil reports as empty is
        // treated as a failed write.
        List<Message> returnMessages=messageStoreHelper.replaceBatch(messages);

        if(CollectionUtil.isEmpty(returnMessages)){
            MessageLog.e("RippleSDK.MessageLink.", "MessageSaveDBNode:messageStore.replaceBatch error");
        }else if(messageSaveDBOpenPointProvider!=null){
            // afterSaveDB sees only the rows the store returned and is never called after a failed
            // write.
            messageSaveDBOpenPointProvider.afterSaveDB(returnMessages,inputContext);
        }

        if(Env.isDebug()){
            MessageLog.e("RippleSDKPerf","messageSaveDB.replaceBatch"+" duration = "+(System.currentTimeMillis()-time));
        }

        // On success the stored rows go downstream with true. On failure the copied input list
        // goes with false, so later nodes still know which messages were attempted.
        if(!CollectionUtil.isEmpty(returnMessages)){
            subscriber.onNext(new LocalMessageSaveResult(true,returnMessages));
            subscriber.onCompleted();
        }else{
            subscriber.onNext(new LocalMessageSaveResult(false,messages));
            subscriber.onCompleted();
        }
    }
}
