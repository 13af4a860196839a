package com.taobao.message.constant;

public class MessageConstant {

    /**
     * The types of the message events that the message service posts and its listeners compare.
     */
    public interface Event {
        String MESSAGE_ARRIVE_EVENT_TYPE = "message_arrive";
        String MESSAGE_UPDATE_EVENT_TYPE = "message_update";
        String MESSAGE_DELETE_EVENT_TYPE = "message_delete";
        String MESSAGE_DELETE_ALL_BY_CONVERSATION_EVENT_TYPE = "message_delete_all_by_conversation";
        String MESSAGE_UPLOAD_PROGRESS_EVENT_TYPE = "message_upload_progress";
    }

}
