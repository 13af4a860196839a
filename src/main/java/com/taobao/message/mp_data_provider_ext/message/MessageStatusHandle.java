/*
 * Applies upload-progress events to cached image and video messages. The event's first argument
 * identifies the message by its MsgCode in the supplied map, the second is the upload state and
 * the third is the progress. Both values are written onto the message body's attachment. Other
 * message types, unknown codes and null inputs are ignored; with $ipChange set, each call is
 * forwarded to it instead.
 */
package com.taobao.message.mp_data_provider_ext.message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.event.Event;

import java.util.Map;

public class MessageStatusHandle {
    public static transient volatile IpChange $ipChange;

    public MessageStatusHandle() {
    }

    public static void updateMessageStatus(Map<MsgCode, Message> messageMap, Event<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateMessageStatus.(Ljava/util/Map;Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{messageMap, event});
        } else if (event != null && messageMap != null) {
            // arg1 must be a Message and arg2 and arg3 must be Integers; the casts and unboxing
            // throw otherwise, including when arg2 or arg3 is null.
            MsgCode msgCode = ((Message) event.arg1).getMsgCode();
            int uploadState = (Integer) event.arg2;
            int arg3 = (Integer) event.arg3;
            // Only messages already in the map are updated; the attachment is changed in place, so
            // every holder of that Message sees the new state.
            Message message = messageMap.get(msgCode);
            if (message != null) {
                // 102: 图片消息, 105: 视频消息
                if (message.getMsgType() == 102) {
                    updateImageMessage(message, uploadState, arg3);
                } else if (message.getMsgType() == 105) {
                    updateVideoMessage(message, uploadState, arg3);
                }
            }
        }
    }

    private static void updateVideoMessage(Message message, int uploadState, int arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateVideoMessage.(Lcom/taobao/message/service/inter/message/model/Message;II)V", new Object[]{message, new Integer(uploadState), new Integer(arg)});
            return;
        }
        VideoMsgBody body = (VideoMsgBody) message.getMsgContent();
        // Requires the video body to have at least one attachment; only the one at index 0 is
        // updated.
        Attachment attachment = body.getAttachment(0);
        attachment.setUploadProgress(arg);
        attachment.setUploadState(uploadState);
    }

    private static void updateImageMessage(Message message, int uploadState, int arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateImageMessage.(Lcom/taobao/message/service/inter/message/model/Message;II)V", new Object[]{message, new Integer(uploadState), new Integer(arg)});
            return;
        }
        ImageMsgBody body = (ImageMsgBody) message.getMsgContent();
        // The image body's send resolution type is used as the attachment index, so only the
        // attachment at that index is updated.
        Attachment attachment = body.getAttachment(body.getSendImageResolutionType());
        attachment.setUploadState(uploadState);
        attachment.setUploadProgress(arg);
    }
}
