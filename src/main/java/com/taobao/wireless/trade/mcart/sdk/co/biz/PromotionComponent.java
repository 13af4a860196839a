package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.List;

/**
 * A shop promotion line of the cart, made from its "promotion" component JSON.
 */
public class PromotionComponent extends Component {

    public PromotionComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    /** The promotion's own lines, its "subItems" array. */
    public JSONArray getSubItems() {
        return fields.getJSONArray("subItems");
    }

    /** The promotion's tags (the first is shown on the "gather order" row), its "tagList" field. */
    public List<String> getTagList() {
        JSONArray tags = fields.getJSONArray("tagList");
        return tags == null ? null : tags.toJavaList(String.class);
    }
}
