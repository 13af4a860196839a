/*
 * Holds the input status reported for one conversation: its conversation code and an int status.
 * Both are set at construction and can be replaced through the setters. As in the other models,
 * every accessor and toString defer to the static IpChange hook when it is set. getInputStatus
 * therefore expects that hook to hand back a numeric value it can unbox.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

public class UpdateInputStatusData {
    public static transient volatile IpChange $ipChange;
    private ConversationCode conversationCode;
    /**
     * Stored exactly as given; no range or allowed set of values is checked anywhere in this
     * class.
     */
    private int inputStatus;

    public UpdateInputStatusData(ConversationCode conversationCode,int inputStatus){
        this.conversationCode=conversationCode;
        this.inputStatus=inputStatus;
    }

    public ConversationCode getConversationCode() {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            return (ConversationCode)ipChange.ipc$dispatch("getConversationCode.()Lcom/taobao/message/service/inter/conversation/model/ConversationCode;",new Object[]{this});
        }
        return conversationCode;
    }

    public void setConversationCode(ConversationCode conversationCode) {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setConversationCode.(Lcom/taobao/message/service/inter/conversation/model/ConversationCode;)V",new Object[]{this,conversationCode});
            return;
        }
        this.conversationCode = conversationCode;
    }

    public int getInputStatus() {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            // The hook returns Object, so the int comes back boxed and is unboxed through Number;
            // a null or non-numeric return would throw here instead of yielding a status.
            return ((Number)ipChange.ipc$dispatch("getInputStatus.()I",new Object[]{this})).intValue();
        }
        return inputStatus;
    }

    public void setInputStatus(int inputStatus) {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            // The primitive argument is autoboxed into the Object array, so the hook receives an
            // Integer rather than an int.
            ipChange.ipc$dispatch("setInputStatus.(I)V",new Object[]{this,inputStatus});
            return;
        }
        this.inputStatus = inputStatus;
    }

    @Override
    public String toString() {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;",new Object[]{this});
        }
        return "UpdateInputStatusData{" +
                "conversationCode=" + conversationCode +
                ", inputStatus=" + inputStatus +
                '}';
    }
}
