/*
 * Decides whether a received message belongs to the environment the app runs in. isSameEnv reads
 * an "env" tag from the message's original data, either at the top level or inside "content". It
 * returns false only for a tag of "R" outside PRODUCT or "P" outside STAGE. Every missing, empty
 * or unparsable case returns true after logging.
 */
package com.taobao.homeai.message.engine.extension.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import app.media.MessageLog2;

public class MessageEnvFilter {
    public static transient volatile IpChange $ipChange;

    // Messages tagged "R" belong to production and "P" to staging; anything else passes.
    public static boolean isSameEnv(String accountType, Message message) {
        // accountType only picks the log tag and never affects the result.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The original data is written to a JSON string and parsed back below. An empty string
            // passes the message, as does absent original data.
            String msgDataJson = message.getOriginalData() == null ? null : new JSONObject(message.getOriginalData()).toJSONString();
            if (TextUtils.isEmpty(msgDataJson)) {
                MessageLog2.logEvent(MessageLog2.getTagForTarget(accountType), "enter IHomeMsgFilterManager.isTheSameEnv :" + message.getSummary() + ": Message getMsgData() is null", true);
                return true;
            }
            try {
                JSONObject msgData = (JSONObject) JSON.parse(msgDataJson);
                if (msgData == null) {
                    MessageLog2.logEvent(MessageLog2.getTagForTarget(accountType), "enter IHomeMsgFilterManager.isTheSameEnv :" + msgDataJson + ": json format error", true);
                    return true;
                }
                // The "content" fallback runs only when the top level has no "env" key, e.g.
                // {"content":{"env":"P"}} yields "P". A top-level "env" that is present but empty
                // is not looked up in "content" and passes at the empty check below.
                if (!msgData.containsKey("env")) {
                    msgData = msgData.getJSONObject("content");
                    if (msgData == null) {
                        MessageLog2.logEvent(MessageLog2.getTagForTarget(accountType), "enter IHomeMsgFilterManager.isTheSameEnv :" + msgDataJson + ": content is null", true);
                        return true;
                    }
                }
                String env = msgData.getString("env");
                if (TextUtils.isEmpty(env)) {
                    MessageLog2.logEvent(MessageLog2.getTagForTarget(accountType), "enter IHomeMsgFilterManager.isTheSameEnv :" + msgDataJson + ":  dont inclue env info", true);
                    return true;
                }
                AppPackageInfo.Env currentEnv = AppPackageInfo.getEnv();
                // Traced: "R" in STAGE returns false here and "P" in PRODUCT reaches the last
                // branch and returns false. "R" in PRODUCT, "P" in STAGE and any other tag such as
                // "X" return true.
                if ("R".equals(env) && currentEnv != AppPackageInfo.Env.PRODUCT) {
                    MessageLog2.logEvent(MessageLog2.getTagForTarget(accountType), "enter IHomeMsgFilterManager.isTheSameEnv :" + msgDataJson + ": env.equals(\"R\") && currentEnv != AppPackageInfo.Env.PRODUCT: return false", true);
                    return false;
                } else if (!"P".equals(env) || currentEnv == AppPackageInfo.Env.STAGE) {
                    return true;
                } else {
                    MessageLog2.logEvent(MessageLog2.getTagForTarget(accountType), "enter IHomeMsgFilterManager.isTheSameEnv :" + msgDataJson + ": env.equals(\"P\") && currentEnv != AppPackageInfo.Env.STAGE: return false", true);
                    return false;
                }
            } catch (Exception e) {
                // Any exception while parsing or reading the data lets the message pass.
                MessageLog2.logEvent(MessageLog2.getTagForTarget(accountType), "enter IHomeMsgFilterManager.isTheSameEnv Exception:" + e.getMessage(), true);
                return true;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)Z", new Object[]{accountType, message})).booleanValue();
        }
    }
}
