/*
 * Maps the customType field of a custom message's JSON content to one of a few local type codes.
 * Empty content, a parse failure or an unmatched value all yield 0, so callers can treat 0 as "no
 * special handling".
 */
package com.taobao.message.extmodel.message.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.service.inter.tool.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMsgBodyExtUtil {
     public static transient volatile IpChange $ipChange;
    /**
     * 自定义消息
     */
    public interface CustomMsgExtType {
        /**
         * These are the codes getCustomMsgType can return besides 0. DIAGNOSE_MSG and LOADING
         * equal their source customType values (10 and 105); the others do not.
         */
        int DIAGNOSE_MSG = 10;
        int REDPACKAGE_HINT_MSG = 100; // 红包提示语
        int VIDEOCHAT_HINT_MSG = 101;// 视频聊天提示语
        int VOICECHAT_HINT_MSG = 102; // 语音聊天提示语
        int MERGE_FORWARD = 103; // 合并转发消息
        int LASTVIEW_HINT_MSG = 104;
        int LOADING = 105;
    }

    /**
     * 获取自定义消息的类型值
     */
    public static int getCustomMsgType(CustomMsgBody body) {
         // body must be non-null, since its content is read directly.
         IpChange ipChange = $ipChange;
         if(ipChange!=null){
              return((Number)ipChange.ipc$dispatch("getCustomMsgType.(Lcom/taobao/message/extmodel/message/msgbody/CustomMsgBody;)I",new Object[]{body})).intValue();
         }
        int extType = 0;

        String content = body.getContent();
        // Returns before parsing, so empty or null content never reaches the JSON parser.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject != null) {
                // optInt yields 0 when customType is missing or not numeric, and 0 matches no
                // branch below, so the result stays 0.
                int customType = jsonObject.optInt("customType");
                // && binds tighter than ||, so each pair of bounds forms one inclusive range. For
                // example, 12003 fails 30001 and both video ranges, then falls inside 12000–12005
                // and yields VOICECHAT_HINT_MSG (102), while 12006 matches nothing and returns 0.
                if (customType == 30001) {
                    extType = CustomMsgExtType.REDPACKAGE_HINT_MSG;
                } else if (customType >= 13000 && customType <= 13005 || customType >= 10000 && customType <= 10005) {
                    //发视频聊天消息
                    extType = CustomMsgExtType.VIDEOCHAT_HINT_MSG;
                } else if (customType >= 14000 && customType <= 14005 || customType >= 12000 && customType <= 12005) {
                    //语音聊天的自定义消息
                    extType = CustomMsgExtType.VOICECHAT_HINT_MSG;
                } else if (customType == 40001) {
                    extType = CustomMsgExtType.MERGE_FORWARD;
                } else if (customType == 50000) {
                    extType = CustomMsgExtType.LASTVIEW_HINT_MSG;
                } else if (customType == 105) {
                    extType = CustomMsgExtType.LOADING;
                } else if (customType == 10) {
                    extType = CustomMsgExtType.DIAGNOSE_MSG;
                }

            }
        } catch (JSONException e) {
            // A malformed body is logged and not rethrown; extType is still 0 at this point, so 0
            // is returned.
            e.printStackTrace();
        }

        return extType;
    }


}
