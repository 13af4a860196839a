// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier: whom a conversation of the native IM engine is with
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class ConversationIdentifier {
    private final Target target;

    public ConversationIdentifier(Target target) {
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }
}
