package com.taobao.homeai.totalk.modules.message;

import com.taobao.homeai.message.accs.model.ChatMessageModel;

/**
 * Told each chat room message that TotalkMessageBusiness fans out.
 */
public interface MessageListener {
    void onMessage(ChatMessageModel chatMessageModel);
}
