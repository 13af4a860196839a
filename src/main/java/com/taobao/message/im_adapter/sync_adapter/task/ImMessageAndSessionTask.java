/*
 * Changes the shared message-and-session task only in its string form, which reports the sizes and
 * contents of the message and conversation lists held by the base task.
 */
package com.taobao.message.im_adapter.sync_adapter.task;

import com.taobao.message.ripple.base.sync.task.BaseMessageAndSessionTask;

public class ImMessageAndSessionTask extends BaseMessageAndSessionTask {
    public ImMessageAndSessionTask(String identifier, String type, String userId, String userType) {
        super(identifier, type, userId, userType);
    }

    @Override
    public String toString() {
        return "MessageAndSessionTask{messageSize = " + messageList.size() + ",sessionSize = " + conversationList.size()+ "messages=" + messageList +
                ", sessions=" + conversationList +
                '}';
    }
}
