/*
 * Builds a VideoVoiceChatHint from a custom message body and attaches it to a MessageVO for the
 * hint views. getVideoVoiceChatHint copies summary and content, then parses the content as JSON
 * for message and customType; convertVideoVoiceChatHintMessage calls it and sets the display
 * flags.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint;

import android.support.annotation.NonNull;

import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoVoiceChatHintDataHelper {


    public static VideoVoiceChatHint getVideoVoiceChatHint(CustomMsgBody customMsgBody, int customMsgExtType) {
        VideoVoiceChatHint bean = new VideoVoiceChatHint();
        bean.setSummary(customMsgBody.getSummary());
        bean.setContent(customMsgBody.getContent());
        bean.setCustomMsgExtType(customMsgExtType);
        try {
            JSONObject jsonObject = new JSONObject(customMsgBody.getContent());
            bean.setMessage(jsonObject.optString("message"));
            // optInt yields 0 for an absent customType, which the views treat as an unlisted type
            // and show the summary.
            bean.setCustomType(jsonObject.optInt("customType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 视频语音提示消息转MessageVO
     */
    @NonNull
    public static MessageVO convertVideoVoiceChatHintMessage(Message message, MessageVO messageVO, int customMsgExtType) {
        VideoVoiceChatHint content = getVideoVoiceChatHint((CustomMsgBody) message.getMsgContent(), customMsgExtType);
        messageVO.content = content;
        messageVO.needBubble = true;
        messageVO.needName = true;
        messageVO.needSendFailStatus = false;
        messageVO.needSendingStatus = false;
        messageVO.needReadStatus = false;
        return messageVO;
    }

}
