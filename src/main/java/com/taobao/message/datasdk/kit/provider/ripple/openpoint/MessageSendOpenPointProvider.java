/*
 * Extension point for message sending. Messages are prepared first, then processed before the
 * remote send. The second step reports through MessageSendData entries that carry status, progress
 * and the message.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public interface MessageSendOpenPointProvider {
    /**
     * 消息发送前预处理
     */
    boolean prepareMsg(List<Message> list, final DataCallback<List<Message>> callback);

    /**
     * 远程发送前消息处理
     */
    boolean processBeforeSendRemote(List<Message> list, final DataCallback<List<MessageSendData>> callback);



    /**
     * Holder reported per message. Its fields are public and mutable, and the no-argument
     * constructor leaves sendStatus at 0, which matches none of the STATUS constants.
     */
    class MessageSendData {
        /**
         * Values for sendStatus: sending, finished, or failed.
         */
        public static final int STATUS_SENDING = 1;
        public static final int STATUS_FINISHED = 2;
        public static final int STATUS_FAILED = 3;

        public int sendStatus;
        public int progress;
        public Message message;

        public MessageSendData() {
        }

        public MessageSendData(int sendStatus, int progress, Message message) {
            this.sendStatus = sendStatus;
            this.progress = progress;
            this.message = message;
        }

        @Override
        public String toString() {
            return "MessageSendData{" +
                    "sendStatus=" + sendStatus +
                    ", progress=" + progress +
                    ", message=" + message +
                    '}';
        }
    }
}
