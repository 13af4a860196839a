package com.taobao.message.datasdk.im.openpoint;

import com.taobao.message.datasdk.im.openpoint.router.MPMessageSendData;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * Define send message various data processing
 *
 */
public interface IMPCustomSendMessage {

    /**
     * DO key biz logic before send remote.
     *
     * @param messageList message's list to send
     * @param callback to return values
     */
    boolean processBeforeSendRemote(List<Message> messageList, DataCallback<List<MPMessageSendData>> callback);

    /**
     * Prepare messages before the send process starts.
     * @param messageList message's list
     * @param callback to return values
     */
    boolean prepareMsg(List<Message> messageList, final DataCallback<List<Message>> callback);

}
