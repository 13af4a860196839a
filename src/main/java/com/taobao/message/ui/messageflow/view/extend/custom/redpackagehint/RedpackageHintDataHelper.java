/*
 * Builds RedpackageHint content from a custom message body and installs it in a MessageVO for
 * display. convertRedpackageHintMessage casts the message content to CustomMsgBody and passes it
 * to getRedpackageHint, which copies the summary and parses the JSON content string. It then turns
 * off bubble, name and send-status display and sets headType to 0. Unlike the loading conversion,
 * it leaves needMergeTimeInterval unchanged.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.redpackagehint;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;

import org.json.JSONException;
import org.json.JSONObject;

public class RedpackageHintDataHelper {

    public static transient volatile IpChange $ipChange;

    public static RedpackageHint getRedpackageHint(CustomMsgBody customMsgBody) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RedpackageHint) change.ipc$dispatch("getRedpackageHint.(Lcom/taobao/message/extmodel/message/msgbody/CustomMsgBody;)Lcom/taobao/message/ui/messageflow/view/extend/custom/redpackagehint/RedpackageHint;", new Object[]{customMsgBody});
        }

        RedpackageHint redpackageHint = new RedpackageHint();
        // The summary is copied before parsing, so it survives even when the content is not valid
        // JSON.
        redpackageHint.setSummary(customMsgBody.getSummary());

        try {
            // A missing key yields an empty string or 0 from optString and optInt. Invalid JSON is
            // only printed, which leaves the id and sender null and the type 0. In both cases the
            // view's tap handler ignores the hint.
            JSONObject contentJson = new JSONObject(customMsgBody.getContent());
            redpackageHint.setRedpackageId(contentJson.optString("hongbao_id"));
            redpackageHint.setRedpackageSender(contentJson.optString("hongbaoSender"));
            redpackageHint.setRedpackageType(contentJson.optInt("hongbaoType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return redpackageHint;
    }

    @NonNull
    public static MessageVO convertRedpackageHintMessage(Message message, MessageVO messageVO) {

        IpChange change = $ipChange;
        if (change != null) {
            return (MessageVO) change.ipc$dispatch("convertRedpackageHintMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{message, messageVO});
        }

        // Throws ClassCastException if the message content is not a CustomMsgBody; messageVO is
        // changed in place and returned.
        messageVO.content = getRedpackageHint((CustomMsgBody) message.getMsgContent());

        messageVO.needBubble = false;
        messageVO.needName = false;

        messageVO.needSendFailStatus = false;
        messageVO.needSendingStatus = false;

        messageVO.headType = 0;

        return messageVO;
    }

}
