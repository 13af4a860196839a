/*
 * Mutable holder for the values parsed from a chat page's launch arguments, passed along the chain
 * of context transformers, each of which reads and fills these public fields in place.
 */
package com.taobao.message.chat.page.chat.chatparser;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatIntentContext {
    public String dataSourceType;
    public String targetId;
    public String ccode;
    public String targetType;
    public String bizConfigCode;
    public String targetNick;
    public Conversation conversation;
    public Profile profile;
    public MsgCode mMsgCode;
    public String entityType;
    public String identifier;
    public String contactId;

    public int bizType;

    public String sceneParam;

    /**
     * A concurrent map, so entries can be read and written from whichever thread the chain runs
     * on; it rejects null keys and values.
     */
    public Map<String,Object> contextMap = new ConcurrentHashMap<>();
}
