/*
 * Receives the message list once resource preloading for it has finished or been skipped.
 */
package com.taobao.message.mp_data_provider_ext;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public interface IMessageResPreLoadCallBack {
    void onMessageResLoadComplete(List<Message> messageList);
}
