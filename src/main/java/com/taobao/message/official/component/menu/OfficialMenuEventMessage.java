package com.taobao.message.official.component.menu;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * An official account's menu event as OfficialMenuEventBuilder assembles it: its header (the
 * type, format and layout numbers) and its body (their contents), sent as JSON text.
 */
public class OfficialMenuEventMessage implements Serializable {
    public OfficialMenuEventHeader header;
    public OfficialMenuEventBody body;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
