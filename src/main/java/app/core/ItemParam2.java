package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuDataModel;

public class ItemParam2 extends BaseEvent {

    private String itemId;

    private SkuDataModel sku;

    /**
     * The payload is the item id alone; sku is not exposed here.
     */
    @Override
    public Object getParam() {
        return getItemId();
    }


    public ItemParam2(String itemId, SkuDataModel sku) {
        this.itemId = itemId;
        this.sku = sku;
    }


    /**
     * Reads only itemId, so sku stays null. A null jsonObject also leaves itemId null.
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
