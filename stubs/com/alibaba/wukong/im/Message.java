// the DingTalk IM SDK's message (com.alibaba.wukong.im.Message): its id, when it was created and its text.
package com.alibaba.wukong.im;

public class Message {

    private final long mMessageId;

    private final long mCreatedAt;

    private final String mText;

    public Message(long messageId, long createdAt, String text) {
        mMessageId = messageId;
        mCreatedAt = createdAt;
        mText = text;
    }

    public long messageId() {
        return mMessageId;
    }

    public long createdAt() {
        return mCreatedAt;
    }

    public String text() {
        return mText;
    }
}
