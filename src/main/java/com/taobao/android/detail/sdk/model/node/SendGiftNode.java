/*
 * Builds the gift-sending control's node from a JSON object: the base node reads the object first,
 * then the title, link, button text and show flag are copied into public fields.
 */
package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.utils.DataUtils;

/**
 * 送礼有面子控件的node
 *
 */
public class SendGiftNode extends DetailNode {

    /**
     * “送礼有面子”的链接
     */
    public String link;
    /**
     * 按钮文案
     */
    public String buttonText;
    /**
     * 默认文案&标题
     */
    public String title;
    /**
     * 是否显示送礼
     */
    public boolean showGift;

    public SendGiftNode(JSONObject jsonObject) {
        super(jsonObject);
        title = DataUtils.nullToEmpty(jsonObject.getString("title"));
        link = DataUtils.nullToEmpty(jsonObject.getString("link"));
        buttonText = DataUtils.nullToEmpty(jsonObject.getString("buttonText"));
        // In fastjson, a missing or null showGift key yields false.
        showGift = jsonObject.getBooleanValue("showGift");
    }
}
