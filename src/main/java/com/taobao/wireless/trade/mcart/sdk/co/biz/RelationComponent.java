package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * A relation of cart items (items bought together), the parent of its items (written from the
 * kit's goods rows, which colour a related item's row from it): its "isRelation" flag, background
 * colour and picture; as a group row, its title, combo flag and the group's promotion.
 */
public class RelationComponent extends Component {

    public RelationComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    public boolean isRelation() {
        return fields.getBooleanValue("isRelation");
    }

    public String getColor() {
        return fields.getString("color");
    }

    public String getBgImage() {
        return fields.getString("bgImage");
    }

    public boolean isCombo() {
        return fields.getBooleanValue("isCombo");
    }

    public String getTitle() {
        return fields.getString("title");
    }

    /** The group's promotion, its "groupPromotion" field; null without one. */
    public GroupPromotion getGroupPromotion() {
        JSONObject promotion = fields.getJSONObject("groupPromotion");
        return promotion != null ? new GroupPromotion(promotion) : null;
    }
}
