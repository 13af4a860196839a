/*
 * Event that holds an item id and optional SKU event data; getParam exposes only the item id.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.sku.entity.dto.SkuEventParam;

public class ItemSkuParam extends BaseEvent {

    private SkuEventParam sku;

    private String itemId;

    @Override
    public Object getParam() {
        return getItemId();
    }

    public ItemSkuParam(String itemId, SkuEventParam sku) {
        this.itemId = itemId;
        this.sku = sku;
    }

    /**
     * Reads only the itemId key, so sku stays null; a null JSON object leaves both fields null.
     */
    public ItemSkuParam(JSONObject jsonObject) {
        if (jsonObject != null) {
            itemId = jsonObject.getString("itemId");
        }
    }

    public String getItemId() {
        return itemId;
    }

}
