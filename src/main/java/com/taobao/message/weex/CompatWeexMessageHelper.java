package com.taobao.message.weex;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.extmodel.message.msgbody.WeexCardMsgBody;

import java.util.List;

/**
 * Makes the chat's Weex card messages (types 110 and 141) readable by the card views: those read
 * the card's template URL, data and options as the fields wxTplUrl, wxData and wxOpt of the
 * message's msgData JSON (UnitCenterMessageView, WeexToDinamicXAdapter). A card that came with
 * only its parsed body (WeexCardMsgBody) gets that JSON written from the body.
 */
public class CompatWeexMessageHelper {

    private static final int MSG_TYPE_WEEX_CARD = 110;
    private static final int MSG_TYPE_WEEX_CARD_2 = 141;

    private CompatWeexMessageHelper() {
    }

    /**
     * Converts the Weex cards of the list in place and returns the same list; other items and a
     * null list pass unchanged.
     */
    public static List compatConvert(List data) {
        if (data == null) {
            return null;
        }
        for (Object item : data) {
            if (item instanceof Message) {
                compatConvert((Message) item);
            }
        }
        return data;
    }

    static void compatConvert(Message message) {
        int type = message.getMsgType();
        if (type != MSG_TYPE_WEEX_CARD && type != MSG_TYPE_WEEX_CARD_2) {
            return;
        }
        if (!TextUtils.isEmpty(message.getMsgData()) || !(message.getMsgContent() instanceof WeexCardMsgBody)) {
            return;
        }
        WeexCardMsgBody body = (WeexCardMsgBody) message.getMsgContent();
        JSONObject json = new JSONObject();
        if (body.getWxTplUrl() != null) {
            json.put("wxTplUrl", body.getWxTplUrl());
        }
        if (body.getWxData() != null) {
            json.put("wxData", body.getWxData());
        }
        if (!TextUtils.isEmpty(body.getWxOpt())) {
            Object opt;
            try {
                opt = JSON.parseObject(body.getWxOpt());
            } catch (RuntimeException e) {
                opt = null;
            }
            if (opt != null) {
                json.put("wxOpt", opt);
            }
        }
        message.setMsgData(json.toJSONString());
    }
}
