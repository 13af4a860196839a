package com.taobao.message.constant;

public class ConversationConstant {

    /**
     * The types of the conversation events that the conversation service posts and its listeners
     * compare (named like MessageConstant.Event's message events).
     */
    public interface Event {
        String CONVERSATION_ARRIVE_EVENT_TYPE = "conversation_arrive";
        String CONVERSATION_UPDATE_EVENT_TYPE = "conversation_update";
        String CONVERSATION_DELETE_EVENT_TYPE = "conversation_delete";
    }

}
