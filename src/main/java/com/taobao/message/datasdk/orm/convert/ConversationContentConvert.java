/*
 * Turns a ConversationContent into fastjson text for storage and back, and offers two static
 * parsers for the same text. The Object overloads cast and hand off to the typed ones, so a
 * non-null value of another type fails with ClassCastException. Every typed or static method first
 * checks the shared static $ipChange and, when it is set, returns whatever its dispatch returns
 * instead of running its own body. The hand-written parser reads fixed keys with org.json and
 * fills defaults for missing ones, while the fastjson paths map fields by name.
 */
package com.taobao.message.datasdk.orm.convert;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationContent;
import com.taobao.message.service.inter.message.model.MessageSummary;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.TextUtils;

import org.json.JSONObject;

public class ConversationContentConvert {
    public static transient volatile IpChange $ipChange;

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((ConversationContent) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public ConversationContent convertToEntityProperty(String databaseValue) {
        if (null != $ipChange) {
            return (ConversationContent) $ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/String;)Lcom/taobao/message/service/inter/conversation/model/ConversationContent;", new Object[]{this, databaseValue});
        }

        // Empty input gives null without calling the parser, matching the null that
        // convertToDatabaseValue stores for a null content.
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        ConversationContent content = null;
        // A parse failure is logged and yields null, as in
        // parseConversationContentByFastJson.
        try {
            content = JSON.parseObject(databaseValue, ConversationContent.class);
        } catch (Exception ie) {
            MessageLog.e("ConversationContentConvert", "convertToEntityProperty ie error" + ie);
        }
        return content;
    }

    public String convertToDatabaseValue(ConversationContent entityProperty) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("convertToDatabaseValue.(Lcom/taobao/message/service/inter/conversation/model/ConversationContent;)Ljava/lang/String;", new Object[]{this, entityProperty});
        }

        return null == entityProperty ? null : JSON.toJSONString(entityProperty);
    }

    /**
     * fastjson方式解析
     */
    public static ConversationContent parseConversationContentByFastJson(String databaseValue) {
        if (null != $ipChange) {
            return (ConversationContent) $ipChange.ipc$dispatch("parseConversationContentByFastJson.(Ljava/lang/String;)Lcom/taobao/message/service/inter/conversation/model/ConversationContent;", new Object[]{databaseValue});
        }

        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        // Same result as convertToEntityProperty, except that a parse failure is also printed
        // before null is returned.
        try {
            return JSON.parseObject(databaseValue, ConversationContent.class);
        } catch (Exception ie) {
            ie.printStackTrace();
            MessageLog.e("ConversationContentConvert", "parseConversationContentByFastJson ie error" + ie);
        }
        return null;
    }

    public static ConversationContent parseConversationContent(String databaseValue) {
        if (null != $ipChange) {
            return (ConversationContent) $ipChange.ipc$dispatch("parseConversationContent.(Ljava/lang/String;)Lcom/taobao/message/service/inter/conversation/model/ConversationContent;", new Object[]{databaseValue});
        }

        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        // The result is created before parsing, so a malformed string such as "abc" makes the
        // JSONObject constructor throw and the method returns this empty object, not null as the
        // fastjson parsers do.
        ConversationContent conversationContent = new ConversationContent();
        try {
            JSONObject jsonObject = new JSONObject(databaseValue);
            // Missing keys fall back to org.json defaults: optString gives an empty string, optInt
            // and optLong give 0, optBoolean gives false.
            conversationContent.setConvName(jsonObject.optString("convName"));
            conversationContent.setInputStatus(jsonObject.optInt("inputStatus"));
            conversationContent.setOffsetTime(jsonObject.optLong("offsetTime"));
            // The stored keys differ from the setter names: "nonReadcount" feeds the unread number
            // and "nonReadDisplayType" the unread display type.
            conversationContent.setUnReadNumber(jsonObject.optInt("nonReadcount"));
            conversationContent.setUnReadDisplayType(jsonObject.optInt("nonReadDisplayType"));
            MessageSummary messageSummary = new MessageSummary();
            // A MessageSummary is attached whenever the text parses as a JSON object, even when
            // "msgSummary" is absent; for {"convName":"a"} the result has name "a", zero counts
            // and an empty summary.
            conversationContent.setMsgSummary(messageSummary);
            JSONObject messageSummaryObj = jsonObject.optJSONObject("msgSummary");
            if (messageSummaryObj != null) {
                JSONObject codeObj = messageSummaryObj.optJSONObject("code");
                if (codeObj != null) {
                    // The code is set only when a "code" object is present; otherwise setCode is
                    // never called on the summary.
                    messageSummary.setCode(new MsgCode(codeObj.optString("messageId"), codeObj.optString("clientId")));
                }
                messageSummary.setContent(messageSummaryObj.optString("content"));
                messageSummary.setIsAtAllMessage(messageSummaryObj.optBoolean("isAtAllMessage"));
                messageSummary.setMessageTime(messageSummaryObj.optLong("messageTime"));
                messageSummary.setMsgType(messageSummaryObj.optInt("msgType"));
                messageSummary.setReadStatus(messageSummaryObj.optInt("readStatus"));
                messageSummary.setSendStatus(messageSummaryObj.optInt("sendStatus"));
                JSONObject senderTargetObj = messageSummaryObj.optJSONObject("senderTarget");
                if (senderTargetObj != null) {
                    // Target.obtain receives the type first, then the target id; a missing sender
                    // object leaves setSenderTarget uncalled.
                    messageSummary.setSenderTarget(Target.obtain(senderTargetObj.optString("type"),
                            senderTargetObj.optString("targetId")));
                }
                // The delete status is read from the key "status".
                messageSummary.setDeleteStatus(messageSummaryObj.optInt("status"));
            }
        } catch (Exception ie) {
            ie.printStackTrace();
            MessageLog.e("ConversationContentConvert", "parseConversationContent ie error" + ie);
        }
        return conversationContent;
    }
}
