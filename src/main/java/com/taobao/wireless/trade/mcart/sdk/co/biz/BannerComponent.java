package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The cart's activity banner, made from its "banner" component JSON: an image or a text line with
 * a link, and how long (seconds) it stays hidden after the user closes it.
 */
public class BannerComponent extends Component {

    public BannerComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    public String getText() {
        return fields.getString("text");
    }

    public String getTextColor() {
        return fields.getString("textColor");
    }

    public String getBackgroundColor() {
        return fields.getString("backgroundColor");
    }

    public String getIconUrl() {
        return fields.getString("iconUrl");
    }

    public String getImageUrl() {
        return fields.getString("imageUrl");
    }

    public String getLinkUrl() {
        return fields.getString("linkUrl");
    }

    public String getBizCode() {
        return fields.getString("bizCode");
    }

    public String getResourceType() {
        return fields.getString("resourceType");
    }

    public long getCloseDuration() {
        return fields.getLongValue("closeDuration");
    }
}
