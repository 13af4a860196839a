/*
 * Makes sure every conversation referenced by a batch of received messages is looked up before the
 * messages move on. handle validates each message, records its conversation code and identifier,
 * and asks chain 116 for conversations already stored; codes found there are removed from a
 * pending map. If any remain, the inner process step asks chain 101 for them by identifier with
 * REMOTE_WHILE_LACK_LOCAL. Conversations returned by either lookup pass through updateConvStatus.
 * The original message list is then emitted unchanged, whether or not the remote lookup succeeds.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationcheck;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.GetConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.ListConversationByCcodeData;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Message Conversation chech Node
 *
 */

public class CheckMessageReceiveConversationNode extends AbstractCheckConversationNode<List<Message>, List<Message>> {
    public static transient volatile IpChange $ipChange;


    public CheckMessageReceiveConversationNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport,chainExecutor);
    }

    @Override
    public void handle(final List<Message> messageList, final Map<String, Object> inputContext, final Subscriber<? super List<Message>> subscriber) {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("handle.(Ljava/util/List;Ljava/util/Map;Lcom/taobao/message/datasdk/kit/chain/core/Subscriber;)V",new Object[]{this,messageList,inputContext,subscriber});
            return;
        }

        //根据当前message设计最终的conversation status。同一上游message传递来的会话必须要同步状态，无论上游是否失败
        final List<ConversationCode> conversationCodes = new ArrayList<>();
        // Tracks the codes still unresolved; the lookup callbacks remove entries from it as
        // answers arrive, and process reads its remaining values.
        final Map<ConversationCode, ConversationIdentifier> conversationIdentifierMap = new ConcurrentHashMap<>();
        for(Message message:messageList){
            // One invalid message fails the whole batch through onError, and no lookup runs. A
            // message is invalid when it lacks an identifier or a code, or has an empty code
            // string.
            if(message.getConversationIdentifier()==null
                    ||message.getConvCode()==null
                    ||TextUtils.isEmpty(message.getConvCode().getCode())){
                MessageLog.e("RippleSDK.MessageLink.",message+" is invalid!!!");
                subscriber.onError(new RippleRuntimeException(message+" 's convTarget or convCode is null"));
                return;
            }
            // Several messages of one conversation share a key, so the map keeps one identifier
            // per code while conversationCodes may list that code more than once.
            conversationIdentifierMap.put(message.getConvCode(), message.getConversationIdentifier());
            conversationCodes.add(message.getConvCode());
        }

        Map<String,Object> extInfo=new HashMap<>();
        // The same extInfo, with needComposeData set to false, is passed to both the local and the
        // remote lookup.
        extInfo.put("needComposeData",false);

        //查找DB已经存在的conversation
        ListConversationByCcodeData data = new ListConversationByCcodeData();
        data.extInfo=extInfo;
        data.conversationCodes=conversationCodes;

        chainExecutor.execute(116, data, inputContext,
            new DataCallback<List<Conversation>>() {
                public static transient volatile IpChange $ipChange;
                // Lets realOnComplete emit the messages at most once, even if both onData and
                // onComplete find the pending map empty.
                private volatile boolean isComplete = false;

                @Override
                public void onData(List<Conversation> data) {
                    IpChange ipChange= $ipChange;
                    if(ipChange!=null){
                        ipChange.ipc$dispatch("onData.(Ljava/util/List;)V",new Object[]{this,data});
                        return;
                    }
                    // Found conversations are first reset from status 1 to 0 and then removed from
                    // the pending map. A null or empty answer leaves every code pending.
                    if(!CollectionUtil.isEmpty(data)){
                        updateConvStatus(data,inputContext);
                        //find DB conversations, que conversationIdentifierMap
                        for(Conversation conversation:data){
                            conversationIdentifierMap.remove(conversation.getConvCode());
                        }
                    }
                    // For example, with three pending codes and two found locally, one code stays
                    // pending and process fetches it by identifier.
                    process();
                }

                @Override
                public void onComplete() {
                    IpChange ipChange= $ipChange;
                    if(ipChange!=null){
                        ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                        return;
                    }
                    // Emits only when nothing is pending; if codes remain, emission is left to the
                    // remote lookup that process started from onData or onError.
                    realOnComplete();
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {
                    IpChange ipChange= $ipChange;
                    if(ipChange!=null){
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,errorCode,errorMsg,data});
                        return;
                    }
                    MessageLog.e("RippleSDK.MessageLink.",errorCode,errorMsg,data);
                    // A failed local lookup does not stop the node: every code still pending is
                    // fetched by identifier instead.
                    process();
                }

                private boolean realOnComplete() {
                    IpChange ipChange= $ipChange;
                    if(ipChange!=null){
                        return (boolean)ipChange.ipc$dispatch("realOnComplete.()Z",new Object[]{this});
                    }
                    // Returns true once every code is resolved, whether this call emitted or an
                    // earlier one already did, so process knows not to start a remote fetch.
                    if (conversationIdentifierMap.isEmpty()) {
                        if(!isComplete){
                            MessageLog.i("RippleSDK.", "checkMessageReceiveConversationNode.onCompleted");
                            isComplete = true;
                            //hit all, onComplete
                            subscriber.onNext(messageList);
                            subscriber.onCompleted();
                        }
                        return true;
                    }
                    return false;
                }

                private void process(){
                    IpChange ipChange= $ipChange;
                    if(ipChange!=null){
                        ipChange.ipc$dispatch("process.()V",new Object[]{this});
                        return;
                    }
                    if(realOnComplete()){
                        return;
                    }
                    //conversation 还有写没找到，远程通过conversation identifier获取
                    MessageLog.i("RippleSDK.", "checkMessageReceiveConversationNode.conversationGet");
                    // Built from a copy of the identifiers still pending, so later removals from
                    // the map do not change the request.
                    GetConversationData data = new GetConversationData(
                            new ArrayList<>(conversationIdentifierMap.values()),
                            FetchStrategy.REMOTE_WHILE_LACK_LOCAL,null,extInfo);
                    chainExecutor.execute(101, data, inputContext,
                            new DataCallback<Result<List<Conversation>>>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onData(Result<List<Conversation>> data) {
                                    IpChange ipChange= $ipChange;
                                    if(ipChange!=null){
                                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this,data});
                                        return;
                                    }
                                    // Only updates statuses here; the messages are emitted from
                                    // onComplete or onError.
                                    if(data!=null&&!CollectionUtil.isEmpty(data.getData())){
                                        updateConvStatus(data.getData(),inputContext);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    IpChange ipChange= $ipChange;
                                    if(ipChange!=null){
                                        ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                                        return;
                                    }
                                    // Emits the original list even if some conversations were not
                                    // returned, so missing ones never hold the messages back.
                                    subscriber.onNext(messageList);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Object data) {
                                    IpChange ipChange= $ipChange;
                                    if(ipChange!=null){
                                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,errorCode,errorMsg,data});
                                        return;
                                    }
                                    // A remote failure is logged but not passed on; the messages
                                    // still go downstream and the stream completes normally.
                                    MessageLog.e("RippleSDK.MessageLink.","CheckMessageReceiveConversationNode:",errorCode,errorMsg,data);
                                    subscriber.onNext(messageList);
                                    subscriber.onCompleted();
                                }
                            },new CurrentThreadScheduler());

                }
            },new CurrentThreadScheduler());
    }

}
