/*
 * Carries one conversation update: a map from conversation code to field names and their new
 * values, plus an optional payload of any type. Each accessor and toString first read the static
 * IpChange hook. When the hook is set, the call goes to it with its method descriptor and
 * arguments, and its result is returned without touching the fields.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

import java.util.Map;

/**
 * 更新会话数据
 *
 */
public class UpdateConversationData<T> {
    /**
     * Shared by every instance. Each method reads it once into a local, so the null check and the
     * dispatch see the same value even if another thread changes it in between.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The outer key picks the conversation and the inner map holds field name to new value; this
     * is the same shape AbstractCheckConversationNode builds with a status entry of 0.
     */
    private Map<ConversationCode, Map<String, Object>> value;
    /**
     * The type is chosen by whoever creates the object; this class reads it only in toString.
     */
    private T content;

    public UpdateConversationData(){}

    public Map<ConversationCode, Map<String, Object>> getValue() {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            return (Map<ConversationCode, Map<String, Object>>)ipChange.ipc$dispatch("getValue.()Ljava/util/Map;",new Object[]{this});
        }
        return value;
    }

    public void setValue(Map<ConversationCode, Map<String, Object>> value) {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setValue.(Ljava/util/Map;)V",new Object[]{this,value});
            return;
        }
        this.value = value;
    }

    public T getContent() {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            return (T)ipChange.ipc$dispatch("getContent.()Ljava/lang/Object;",new Object[]{this});
        }
        return content;
    }

    public void setContent(T content) {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setContent.(Ljava/lang/Object;)V",new Object[]{this,content});
            return;
        }
        this.content = content;
    }

    @Override
    public String toString() {
        IpChange ipChange= $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;",new Object[]{this});
        }
        return "UpdateConversationData{" +
                "value=" + value +
                ", content=" + content +
                '}';
    }
}
