/*
 * Cart item whose checked state is written straight into its JSON fields under "checked",
 * overriding the SDK setter. setChecked and setCheckedExtra each write only that key.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class ItemComponent extends CartItem {

    public ItemComponent(JSONObject componentJSON, CartFrom from) {
        super(componentJSON, from);
    }

    @Override
    public void setChecked(boolean checked) {
        fields.put("checked", checked);
    }

    public void setCheckedExtra(boolean checked, boolean useSavePrice) {
        fields.put("checked", checked);
    }
}
