// the DingTalk IM SDK's conversation listener (com.alibaba.wukong.im.ConversationListener): told of conversations added and removed.
package com.alibaba.wukong.im;

import java.util.List;

public interface ConversationListener {

    void onAdded(List<Conversation> conversations);

    void onRemoved(List<Conversation> conversations);
}
