/*
 * Base for conversation-check nodes in the update chain. It tags their events as
 * conversation-arrive events and offers updateConvStatus. updateConvStatus turns each conversation
 * whose status is 1 back to status 0 through the inherited updateLocalConversations.
 * CheckMessageReceiveConversationNode calls it with conversations found by its local and remote
 * lookups.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationcheck;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.AbstractConversationUpdateNode;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractCheckConversationNode<IN_PARAM, OUT_PARAM> extends AbstractConversationUpdateNode<IN_PARAM, OUT_PARAM> {

    public static transient volatile IpChange $ipChange;
    public AbstractCheckConversationNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport,chainExecutor);
    }

    @Override
    public String getEventType(){
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("getEventType.()Ljava/lang/String;",new Object[]{this});
        }
        return ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE;

    }

    public void updateConvStatus(List<Conversation> conversations,Map<String,Object> inputContext){
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("updateConvStatus.(Ljava/util/List;Ljava/util/Map;)V",new Object[]{this,conversations,inputContext});
            return;
        }
        // Holds one field map per conversation code. A code that appears twice keeps a single
        // entry, since both entries would carry the same status value of 0.
        Map<ConversationCode,Map<String,Object>> values=new HashMap<>();
        if(!CollectionUtil.isEmpty(conversations)){
            for(Conversation conversation:conversations){
                // Only status 1 is changed; conversations with any other status are left out of
                // the update.
                if(conversation.getStatus()==1){
                    Map<String,Object> map=new HashMap<>();
                    map.put("status",0);
                    values.put(conversation.getConvCode(), map);
                }
            }
        }
        // Skips both the debug log and the local update when no conversation needed a change,
        // which includes a null or empty list.
        if(!values.isEmpty()){
            if(MessageLog.isDebug()){
                MessageLog.d("RippleSDK.",identifierSupport.getType()+" updateConvStatus("+values);
            }
            updateLocalConversations(values,inputContext);
        }

    }



}
