package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The cart's promotion bar, made from its "promotionBar" JSON: the cross-shop promotion row
 * (its texts, colours and pictures are its fields of the same names).
 */
public class PromotionBarComponent extends Component {

    public PromotionBarComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    public String getBizId() {
        return fields.getString("bizId");
    }

    public String getBackgroundImage() {
        return fields.getString("backgroundImage");
    }

    public String getBackgroundStartColor() {
        return fields.getString("backgroundStartColor");
    }

    public String getBackgroundEndColor() {
        return fields.getString("backgroundEndColor");
    }

    public String getIcon() {
        return fields.getString("icon");
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getTextColor() {
        return fields.getString("textColor");
    }

    public String getPromotionText() {
        return fields.getString("promotionText");
    }

    public String getNextTitle() {
        return fields.getString("nextTitle");
    }
}
