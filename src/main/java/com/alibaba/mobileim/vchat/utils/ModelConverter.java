/*
 * Turns a received message into a video chat push parameter object. Metadata (send time, sender
 * id, conversation target id and the message itself) is copied directly, and the remaining fields
 * are read from a JSON object held in the custom body's content. A message without a custom body
 * yields an empty parameter object rather than null.
 */
package com.alibaba.mobileim.vchat.utils;

import com.alibaba.mobileim.vchat.model.VideoChatPushParam;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.service.inter.message.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelConverter {
    public static transient volatile IpChange $ipChange;

    public static VideoChatPushParam getVideoChatPushParam(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VideoChatPushParam) ipChange.ipc$dispatch("getVideoChatPushParam.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/alibaba/mobileim/vchat/model/VideoChatPushParam;", new Object[]{message});
        }
        VideoChatPushParam param = new VideoChatPushParam();
        // Any other body type, including null content, fails instanceof, and the freshly built
        // object is returned with no setter called.
        if (message.getMsgContent() instanceof CustomMsgBody) {
            CustomMsgBody body = (CustomMsgBody) message.getMsgContent();
            param.setSendTime(message.getSendTime());
            param.setSenderTargetId(message.getSender().getTargetId());
            param.setConvTargetId(message.getConversationIdentifier().getTarget().getTargetId());
            param.setOriginalMessage(message);
            String content = body.getContent();
            try {
                // Only this constructor can throw JSONException here. If the content is not a JSON
                // object, the catch leaves the four metadata fields set and every JSON-derived
                // field unset.
                JSONObject json = new JSONObject(content);
                // The opt getters never throw: a missing customType becomes 0 and each missing
                // string key becomes an empty string, so content of {} still yields a complete
                // object.
                param.setCustomType(json.optInt("customType"));
                param.setSenderId(json.optString("senderId"));
                param.setRoomId(json.optString("roomId"));
                param.setAvatarUrl(json.optString("avatarUrl"));
                param.setNick(json.optString("nick"));
                param.setIntroduction(json.optString("introduction"));
                param.setTitle(json.optString("title"));
                param.setToast(json.optString("toast"));
                param.setMessage(json.optString("message"));
                param.setReceiverId(json.optString("receiverId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return param;
    }
}
