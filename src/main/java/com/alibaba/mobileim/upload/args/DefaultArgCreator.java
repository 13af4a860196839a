/*
 * Puts the upload fields that every message kind shares into one JSONObject, which subclasses
 * extend after calling this method.
 */
package com.alibaba.mobileim.upload.args;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.Base64Util;

/**
 * 上传的公共业务参数
 * <ul>
 * <li> from_id：编码后的发送者 id</ul>
 * <ul>
 * <li> type：msg.getSubType()，4 按 1 上传</ul>
 * <ul>
 * <li> msg_type：0/1 ＃0为给好友发消息；1为给群发消息</ul>
 * <ul>
 * <li> msg_id：msg.getMsgId()</ul>
 */
public class DefaultArgCreator implements ArgCreator {
    /**
     * Shared with the subclasses, and it keeps the same object across calls on one instance, so a
     * later call overwrites earlier keys.
     */
    public JSONObject json = new JSONObject();

    @Override
    public JSONObject createArgs(String fromId, String toId, IMsg msg, boolean isGroup) {

        try {
            // Only the sender id is encoded; toId is sent unchanged.
            json.put("from_id", Base64Util.fetchEcodeLongUserId(fromId));
            json.put("to_id", toId);
            // Subtype 4 is sent as type 1, so both image subtypes upload as 1, while subtype 2
            // stays 2.
            if (msg.getSubType() == 4){
                json.put("type", 1);
            }else{
                json.put("type", msg.getSubType());
            }
            json.put("msg_type", isGroup ? 1 : 0);
            json.put("msg_id", msg.getMsgId());
        }
        catch (JSONException e) {
            WxLog.e("DefaultArgCreator", e.toString());
        }

        return json;
    }
}
