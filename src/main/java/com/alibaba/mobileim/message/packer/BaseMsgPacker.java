/*
 * Turns an IMsg into wire bytes in a fixed order. packMessage asks the subclass's fillMessage for
 * one MsgItem, attaches JSON extension data built by getClientData, wraps the item as the only
 * entry of a MessageBody and serializes it. Subclasses supply only fillMessage, so every packer
 * shares the same extension-data format.
 */
package com.alibaba.mobileim.message.packer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.MessageBody;
import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.base.IMsgPacker;
import com.alibaba.mobileim.message.utils.MessageShowTypeProtocolProcesser;
import com.alibaba.mobileim.message.utils.OriginalImageRelatedBasicProcesser;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseMsgPacker implements IMsgPacker {
    public static transient volatile IpChange $ipChange;

    public abstract MsgItem fillMessage(IMsg iMsg);

    @Override // com.alibaba.mobileim.message.base.IMsgPacker
    public byte[] packMessage(IMsg iMsg) {
        byte[] bytes;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("packMessage.(Lcom/alibaba/mobileim/message/base/IMsg;)[B", new Object[]{this, iMsg});
        }
        // Exceptions from fillMessage are not caught here and reach the caller; only the
        // serialization below is guarded.
        MsgItem fillMessage = fillMessage(iMsg);
        String clientData = getClientData(iMsg, 0);
        // Nothing is attached when getClientData returns null or an empty string.
        if (!TextUtils.isEmpty(clientData)) {
            fillMessage.setCliExtData(clientData);
        }
        ArrayList<MsgItem> arrayList = new ArrayList<>();
        arrayList.add(fillMessage);
        MessageBody messageBody = new MessageBody();
        messageBody.setMessageList(arrayList);
        try {
            bytes = messageBody.packData();
        } catch (Throwable e) {
            // Any Throwable, Errors included, is logged and turned into a null result, so callers
            // must handle null bytes.
            WxLog.e(getClass().getSimpleName(), "packData error", e);
            bytes = null;
        }
        return bytes;
    }

    public String getClientData(IMsg iMsg, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getClientData.(Lcom/alibaba/mobileim/message/base/IMsg;I)Ljava/lang/String;", new Object[]{this, iMsg, new Integer(i)});
        }
        Map<String, String> msgExtInfo = iMsg.getMsgExtInfo();
        try {
            JSONObject jsonObject = new JSONObject();
            // A null extension map fails on this first get with NullPointerException, which the
            // catch below turns into a null return.
            if (!TextUtils.isEmpty(msgExtInfo.get("from"))) {
                jsonObject.put("from", msgExtInfo.get("from"));
            }
            OriginalImageRelatedBasicProcesser.generateExtDataToTagOriginalPicMessage(iMsg, jsonObject);
            MessageShowTypeProtocolProcesser.generateExtDataToTagShowTypeForMessage(iMsg, jsonObject);
            // Copied after the two processors run, so an extension entry with the same key
            // overwrites what they wrote; entries with an empty key or value are skipped.
            for (Map.Entry<String, String> entry : msgExtInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    jsonObject.put(key, value);
                }
            }
            // Written even when its value is empty, which the loop above would have skipped.
            if (msgExtInfo.containsKey("audio_text")) {
                jsonObject.put("audio_text", msgExtInfo.get("audio_text"));
            }
            String json = jsonObject.toString();
            // An object with no entries serializes as "{}", which is not empty, so this normally
            // returns JSON and packMessage attaches it.
            if (!TextUtils.isEmpty(json)) {
                return json;
            }
            return null;
        } catch (Exception e) {
            WxLog.e(getClass().getSimpleName(), e.getMessage(), e);
            return null;
        }
    }
}
