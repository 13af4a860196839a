/*
 * Static helpers that report message-link failures. Each one builds a small map of context values
 * and submits it through LinkGuardian.submitMsgRTError, with the MSG_ERR_DP_LOAD code and errorMsg
 * as the INFO entry. It then writes an error line to MessageLog under the MessageLink. tag. A
 * non-null $ipChange receives the call instead of the method body.
 */
package com.taobao.message.kit.link;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.Map;

public class MessageLinkGuardian {
    public static transient volatile IpChange $ipChange;
    public static final String MONITOR_MODULE = "MessageLink";
    /**
     * Same text as the literal tag passed to MessageLog.e below, and the suffix that getMonitorTag
     * appends.
     */
    public static final String MONITOR_TAG = "MessageLink.";

    public static void msgDPLoadMonitor(String function, String msgCode, String errorMsg, String extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("msgDPLoadMonitor.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{function, msgCode, errorMsg, extInfo});
        } else {
            // HashMap accepts null values, so a null msgCode or extInfo is kept as a null entry
            // rather than rejected.
            Map<String, String> extParams = new HashMap(2);
            extParams.put("Identifier", msgCode);
            extParams.put("ExtInfo", extInfo);
            LinkGuardian.submitMsgRTError(MsgErrorCode.MSG_ERR_DP_LOAD, errorMsg, extParams);
            MessageLog.e("MessageLink.", function + "----" + errorMsg);
        }
    }

    public static void msgConvertMonitor(String function, String userNick, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("msgConvertMonitor.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{function, userNick, errorMsg});
        } else {
            Map<String, String> extParams = new HashMap(2);
            extParams.put("UserNick", userNick);
            LinkGuardian.submitMsgRTError(MsgErrorCode.MSG_ERR_DP_LOAD, errorMsg, extParams);
            MessageLog.e("MessageLink.", function + "----" + errorMsg);
        }
    }

    public static void msgConvertMonitor(String function, String userNick, String errorMsg, String extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("msgConvertMonitor.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{function, userNick, errorMsg, extInfo});
        } else {
            Map<String, String> extParams = new HashMap(2);
            extParams.put("UserNick", userNick);
            extParams.put("ExtInfo", extInfo);
            LinkGuardian.submitMsgRTError(MsgErrorCode.MSG_ERR_DP_LOAD, errorMsg, extParams);
            // Unlike the three-argument overload, this line joins the parts with | instead of
            // ----, so the log holds two formats. For example, function load, errorMsg timeout and
            // extInfo id=7 log as load|timeout|id=7.
            MessageLog.e("MessageLink.", function + "|" + errorMsg + "|" + extInfo);
        }
    }

    public static String getMonitorTag(String classSimpleName) {
        IpChange ipChange = $ipChange;
        // Appends the tag directly after the name with no separator, so ChatView gives
        // ChatViewMessageLink. and a null name gives nullMessageLink.
        return ipChange != null ? (String)ipChange.ipc$dispatch("getMonitorTag.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{classSimpleName}) : classSimpleName + "MessageLink.";
    }
}
