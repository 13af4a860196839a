// Stand-in for the data SDK's text body (com.taobao.message.datasdk.facade.message.newmsgbody.TextMsgBody): a view over a text message's content (originalData), its text under "text" as the older SDK's body keeps it
package com.taobao.message.datasdk.facade.message.newmsgbody;

import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.Map;

public class TextMsgBody {
    private final Map<String, Object> originalData;

    public TextMsgBody(Map<String, Object> originalData) {
        this.originalData = originalData;
    }

    public Map<String, Object> getOriginData() {
        return originalData;
    }

    public void setText(String text) {
        originalData.put("text", text);
    }

    public String getText() {
        return ValueUtil.getString(originalData, "text");
    }
}
