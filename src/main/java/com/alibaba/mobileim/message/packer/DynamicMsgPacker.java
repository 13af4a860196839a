/*
 * Converts between an IDynamicPackerMsg and a JSON string without going through BaseMsgPacker.
 * packData reads the biz type, biz uuid, op type, origin message id and title from the wrapped
 * object. unpackData parses a string and writes those same fields back into that object. The
 * marker NOID stands for a missing origin id: packData leaves the key out when the id equals it,
 * and unpackData restores it when the key is absent, so an object without an origin id survives a
 * round trip. unpackData returns 0 on success and 1 on any failure.
 */
package com.alibaba.mobileim.message.packer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.message.base.IDynamicPackerMsg;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

public class DynamicMsgPacker implements JsonPacker {
    public static final String BIZTYPE = "bizType";
    public static final String BIZUUID = "bizUuid";
    public static final String NO_ORIGIN_MSG_ID = "NOID";
    public static final String OPTYPE = "opType";
    public static final String ORIGIN_MSG_ID = "originMsgId";
    public static final String SUMMARY = "summary";
    public static final String TITLE = "title";
    public static transient volatile IpChange $ipChange;
    /**
     * Read by packData and written by unpackData; packData treats null as nothing to send.
     */
    private IDynamicPackerMsg mDynamicPackerMsg;

    public DynamicMsgPacker(IDynamicPackerMsg iDynamicPackerMsg) {
        this.mDynamicPackerMsg = iDynamicPackerMsg;
    }

    @Override // com.alibaba.mobileim.channel.itf.JsonPacker
    public String packData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("packData.()Ljava/lang/String;", new Object[]{this});
        } else if (this.mDynamicPackerMsg == null) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(BIZTYPE, this.mDynamicPackerMsg.getBizType());
                jsonObject.put(BIZUUID, this.mDynamicPackerMsg.getBizUuid());
                jsonObject.put(OPTYPE, this.mDynamicPackerMsg.getOpType());
                // The constant is on the left, so a null origin id does not throw and is put as it
                // is.
                if (!NO_ORIGIN_MSG_ID.equals(this.mDynamicPackerMsg.getOriginMsgId())) {
                    jsonObject.put(ORIGIN_MSG_ID, this.mDynamicPackerMsg.getOriginMsgId());
                }
                // Written under the literal "title", the same key as TITLE, which unpackData
                // reads.
                jsonObject.put("title", this.mDynamicPackerMsg.getTitle());
                return jsonObject.toString();
            } catch (JSONException e) {
                WxLog.e("WxException", e.getMessage(), e);
                // A serialization failure yields an empty string, the same result as a null
                // message.
                return "";
            }
        }
    }

    @Override // com.alibaba.mobileim.channel.itf.JsonPacker
    public int unpackData(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("unpackData.(Ljava/lang/String;)I", new Object[]{this, str})).intValue();
        }
        WxLog.v("DynamicMsgPacker", str);
        boolean isEmpty = TextUtils.isEmpty(str);
        if (!isEmpty) {
            try {
                JSONObject jsonObject = JSON.parseObject(str);
                // bizType, bizUuid and opType are each required; if any is absent, the method
                // returns 1 and leaves the message untouched. For example
                // {"bizType":"a","bizUuid":"b"} fails on the missing opType.
                if (jsonObject.containsKey(BIZTYPE)) {
                    String bizType = jsonObject.getString(BIZTYPE);
                    if (jsonObject.containsKey(BIZUUID)) {
                        String bizUuid = jsonObject.getString(BIZUUID);
                        if (jsonObject.containsKey(OPTYPE)) {
                            String opType = jsonObject.getString(OPTYPE);
                            String originMsgId;
                            if (jsonObject.containsKey(ORIGIN_MSG_ID)) {
                                originMsgId = jsonObject.getString(ORIGIN_MSG_ID);
                            } else {
                                originMsgId = NO_ORIGIN_MSG_ID;
                            }
                            // title is optional and defaults to an empty string, so a successful
                            // parse never keeps an older title.
                            String title = "";
                            if (jsonObject.containsKey("title")) {
                                title = jsonObject.getString("title");
                            }
                            // All fields are set together, only after every required key was
                            // found, so a failed parse never leaves the object half updated.
                            this.mDynamicPackerMsg.setBizType(bizType);
                            this.mDynamicPackerMsg.setBizUuid(bizUuid);
                            this.mDynamicPackerMsg.setOpType(opType);
                            this.mDynamicPackerMsg.setOriginMsgId(originMsgId);
                            this.mDynamicPackerMsg.setTitle(title);
                            return 0;
                        } else {
                            return 1;
                        }
                    } else {
                        return 1;
                    }
                } else {
                    return 1;
                }
            } catch (JSONException e) {
                WxLog.e("WxException", e.getMessage(), e);
            }
        }
        // Reached for null or empty input and after a caught JSONException.
        return 1;
    }
}
