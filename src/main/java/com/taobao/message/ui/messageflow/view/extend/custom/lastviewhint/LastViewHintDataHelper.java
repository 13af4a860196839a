/*
 * Turns a custom message routed here into a MessageVO carrying a LastViewHint. getLastViewHint
 * builds the model from the message body, and convertLastViewHintMessage stores it as the VO's
 * content. It also switches off the bubble, the name and the sending-state flags, and sets
 * headType to 0.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.lastviewhint;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;

import org.json.JSONException;
import org.json.JSONObject;

public class LastViewHintDataHelper {
    public static transient volatile IpChange $ipChange;

    public static LastViewHint getLastViewHint(CustomMsgBody customMsgBody, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LastViewHint) ipChange.ipc$dispatch("getLastViewHint.(Lcom/taobao/message/extmodel/message/msgbody/CustomMsgBody;I)Lcom/taobao/message/ui/messageflow/view/extend/custom/lastviewhint/LastViewHint;", new Object[]{customMsgBody, new Integer(i)});
        }
        // The summary is copied before the try block, so it survives a parse failure.
        LastViewHint lastViewHint = new LastViewHint();
        lastViewHint.setSummary(customMsgBody.getSummary());
        try {
            // optString returns an empty string rather than throwing when the key is absent. If
            // the content is not valid JSON, the catch leaves lastTip null and customMsgExtType 0,
            // since that setter runs only after the parse.
            lastViewHint.setLastTip(new JSONObject(customMsgBody.getContent()).optString(LastViewHint.LASTTIP));
            lastViewHint.setCustomMsgExtType(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lastViewHint;
    }

    @NonNull
    public static MessageVO convertLastViewHintMessage(Message message, MessageVO messageVO, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageVO) ipChange.ipc$dispatch("convertLastViewHintMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{message, messageVO, new Integer(i)});
        }
        // The hint replaces whatever content the VO held; the same messageVO instance is modified
        // in place and returned.
        messageVO.content = getLastViewHint((CustomMsgBody) message.getMsgContent(), i);
        messageVO.needBubble = false;
        messageVO.needName = false;
        messageVO.needSendFailStatus = false;
        messageVO.needSendingStatus = false;
        messageVO.headType = 0;
        return messageVO;
    }
}
