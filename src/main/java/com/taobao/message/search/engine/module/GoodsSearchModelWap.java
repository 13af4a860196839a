/*
 * Pairs one ConversationViewMapFts with one MessageFts so that both travel as a single search
 * result. Both references are null until set, and the getters hand back the stored objects
 * themselves. When the static $ipChange is set, each accessor forwards to its ipc$dispatch
 * instead.
 */
package com.taobao.message.search.engine.module;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * GoodsSearchModelWap.java，包装会话和消息的搜索结果对象
 */
public class GoodsSearchModelWap implements Serializable {

    /**
     * Static and transient, so serialization never writes it; when non-null, all four accessors
     * forward to it.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * No default instance, so callers must handle null if only the message half was set.
     */
    private ConversationViewMapFts conversationViewMapFts;

    /**
     * Independent of conversationViewMapFts; nothing here checks that the two belong together.
     */
    private MessageFts messageFts;

    public ConversationViewMapFts getConversationViewMapFts() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConversationViewMapFts)ipChange.ipc$dispatch("getConversationViewMapFts.()Lcom/taobao/message/search/engine/module/ConversationViewMapFts;", new Object[]{this});
        }

        return conversationViewMapFts;
    }

    public void setConversationViewMapFts(
            ConversationViewMapFts conversationViewMapFts) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConversationViewMapFts.(Lcom/taobao/message/search/engine/module/ConversationViewMapFts;)V", new Object[]{this, conversationViewMapFts});
            return;
        }

        // Stores the reference itself, so later changes to the passed object show through
        // getConversationViewMapFts.
        this.conversationViewMapFts = conversationViewMapFts;
    }

    public MessageFts getMessageFts() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageFts)ipChange.ipc$dispatch("getMessageFts.()Lcom/taobao/message/search/engine/module/MessageFts;", new Object[]{this});
        }

        return messageFts;
    }

    public void setMessageFts(MessageFts messageFts) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessageFts.(Lcom/taobao/message/search/engine/module/MessageFts;)V", new Object[]{this, messageFts});
            return;
        }

        this.messageFts = messageFts;
    }
}
