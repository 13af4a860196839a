package com.taobao.homeai.message.accs;

import com.taobao.homeai.message.accs.model.ChatMessageModel;

/**
 * Told each chat message that the "totalk" ACCS service receives.
 */
public interface ChatMessageObserver {
    void onReceive(ChatMessageModel chatMessageModel);
}
