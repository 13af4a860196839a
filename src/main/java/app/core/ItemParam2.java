/*
 * Event identifying an item by id, optionally with a SKU parameter; getParam returns the item id.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.sku.entity.dto.SkuEventParam;

public class ItemParam2 extends BaseEvent {

    private String itemId;

    private SkuEventParam sku;

    @Override
    public Object getParam() {
        return getItemId();
    }


    public ItemParam2(String itemId, SkuEventParam sku) {
        this.itemId = itemId;
        this.sku = sku;
    }


    /**
     * Reads only "itemId", so sku stays null here, and a null object leaves itemId null as well.
     */
    public ItemParam2(JSONObject jsonObject) {
        if (jsonObject != null) {
            itemId = jsonObject.getString("itemId");
        }
    }

    public String getItemId() {
        return itemId;
    }
}
