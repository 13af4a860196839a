package com.taobao.message.chatbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.extmodel.message.msgbody.WeexCardMsgBody;
import com.taobao.message.service.inter.message.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgCompatWeexFeatureProviderHookTest {

    private static Message message(int type, String msgData) {
        Message message = new Message();
        message.setMsgType(type);
        message.setMsgData(msgData);
        WeexCardMsgBody body = new WeexCardMsgBody();
        body.setWxTplUrl("https://cards.example/card.js");
        body.setWxData("{\"title\":\"t\"}");
        body.setWxOpt("{\"height\":200}");
        message.setMsgContent(body);
        return message;
    }

    @Test
    public void aWeexCardWithOnlyItsBodyGetsTheCardJsonTheViewsRead() {
        Message card = message(110, null);
        Message cardWithData = message(141, "{\"wxTplUrl\":\"kept\"}");
        Message text = message(101, null);

        List<?> out = new MsgCompatWeexFeatureProviderHook().hookBeforeDataHandle(Arrays.asList(card, cardWithData, text), null);

        assertEquals(3, out.size());
        JSONObject json = JSON.parseObject(card.getMsgData());
        assertEquals("https://cards.example/card.js", json.getString("wxTplUrl"));
        assertEquals("{\"title\":\"t\"}", json.getString("wxData"));
        assertEquals(200, json.getJSONObject("wxOpt").getIntValue("height"));
        assertEquals("{\"wxTplUrl\":\"kept\"}", cardWithData.getMsgData());
        assertNull(text.getMsgData());
    }
}
