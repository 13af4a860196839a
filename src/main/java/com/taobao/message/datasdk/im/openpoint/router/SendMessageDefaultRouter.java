/*
 * Implements the message-send open point by delegating to the IMPCustomSendMessage registered in
 * GlobalContainer under the stored identifier and type. prepareMsg passes the messages and
 * callback straight through. processBeforeSendRemote wraps the callback so the hook's
 * MPMessageSendData results are converted to MessageSendData before they reach the caller.
 */
package com.taobao.message.datasdk.im.openpoint.router;

import com.alibaba.fastjson.JSON;
import com.taobao.message.datasdk.im.openpoint.IMPCustomSendMessage;
import com.taobao.message.datasdk.im.openpoint.converter.MessageConverter;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer default router for send message
 *
 */
public class SendMessageDefaultRouter implements MessageSendOpenPointProvider {

    private String identifier;
    private String type;

    public SendMessageDefaultRouter(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public boolean prepareMsg(List<Message> msgs, DataCallback<List<Message>> callback) {
        return GlobalContainer.getInstance().get(IMPCustomSendMessage.class, identifier, type).prepareMsg(msgs, callback);
    }

    @Override
    public boolean processBeforeSendRemote(List<Message> messageList, final DataCallback<List<MessageSendData>> callback) {
        // The hook's boolean result is returned as is; the converted results arrive later through
        // the adapter callback below.
        return GlobalContainer.getInstance().get(IMPCustomSendMessage.class, identifier, type).processBeforeSendRemote(messageList, new DataCallback<List<MPMessageSendData>>() {
            @Override
            public void onData(List<MPMessageSendData> data) {
                // Builds a new list with one entry for each hook result, in the hook's order.
                List<MessageSendData> sendDatas = new ArrayList<>();
                for (MPMessageSendData mdata : data) {
                    MessageSendData sendData = MessageConverter.newMessageSendData(mdata);
                    // A message that has content gets that content serialized to JSON in msgData,
                    // so the caller receives msgData that matches the content; because the Message
                    // is shared, the hook's own objects see this change too.
                    if (sendData.message.getMsgContent() != null) {
                        String msgData = JSON.toJSONString(sendData.message.getMsgContent());
                        sendData.message.setMsgData(msgData);
                        if (Env.isDebug()) {
                            MessageLog.d("@msg setMsgData success:" + msgData);
                        }
                    }
                    sendDatas.add(sendData);
                }
                callback.onData(sendDatas);
            }

            @Override
            public void onError(String errorCode, String msg, Object data) {
                // Errors and completion pass through to the caller's callback unchanged.
                callback.onError(errorCode, msg, data);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }
}
