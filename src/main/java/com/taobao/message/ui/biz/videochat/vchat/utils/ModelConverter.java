/*
 * Turns an incoming SDK Message into a VideoChatPushParam. The envelope fields come straight from
 * the message: send time, sender and receiver target ids, conversation code and the message
 * itself. The call-specific fields come from parsing the custom body's internal string as JSON.
 */
package com.taobao.message.ui.biz.videochat.vchat.utils;

import com.taobao.message.datasdk.facade.message.newmsgbody.CustomMsgBody;
import com.taobao.message.ui.biz.videochat.vchat.model.VideoChatPushParam;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelConverter {
    public static VideoChatPushParam getVideoChatPushParam(Message message){
        VideoChatPushParam videoChatPushParam = new VideoChatPushParam();

        // The custom body wraps the message's original data. The message, its sender and its
        // receiver are dereferenced without checks, so all must be non-null.
        CustomMsgBody customMsgBody  = new CustomMsgBody(message.getOriginalData());
        videoChatPushParam.setSendTime(message.getSendTime());
        videoChatPushParam.setSenderTargetId(message.getSender().getTargetId());
        videoChatPushParam.setReceiverTargetId(message.getReceiver().getTargetId());
        videoChatPushParam.setOriginalMessage(message);
        videoChatPushParam.setConvCCode(message.getConversationCode());
        String internal = customMsgBody.getInternal();
        try {
            // If the internal string is not valid JSON, the constructor throws JSONException,
            // which is caught below. The result then has its envelope fields set and every
            // JSON-derived field left at its default.
            JSONObject jsonObject = new JSONObject(internal);
            // optInt and optString return 0 and "" for absent keys, so a missing key gives those
            // values instead of an exception. The JSON key senderId fills the sender long nick
            // field.
            videoChatPushParam.setCustomType(jsonObject.optInt("customType"));
            videoChatPushParam.setSenderLongNick(jsonObject.optString("senderId"));
            videoChatPushParam.setRoomId(jsonObject.optString("roomId"));
            videoChatPushParam.setAvatarUrl(jsonObject.optString("avatarUrl"));
            videoChatPushParam.setNick(jsonObject.optString("nick"));
            videoChatPushParam.setIntroduction(jsonObject.optString("introduction"));
            videoChatPushParam.setTitle(jsonObject.optString("title"));
            videoChatPushParam.setToast(jsonObject.optString("toast"));
            videoChatPushParam.setMessage(jsonObject.optString("message"));

        } catch (JSONException e) {
            // The parse failure is only printed and not rethrown. Callers get a partly filled
            // object and cannot tell it apart from one whose JSON lacked those keys.
            e.printStackTrace();
        }

        return videoChatPushParam;
    }
}
