/*
 * Generic hook that receives a send result of type T together with its message.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.message.model.Message;

public interface MessageSendResultOpenPointProvider<T> {

    boolean processSendResult(T data, Message message);
}
