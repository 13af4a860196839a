/*
 * Callback contract that receives a batch of pushed messages together with their business type.
 */
package com.taobao.message.biz.notify.msg;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public interface IMsgPushListener {

    void onMsgPush(List<Message> list, String bizType);
}
