package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuInfo;

public class ItemSkuParam extends BaseEvent {

    private SkuInfo sku;

    private String itemId;

    @Override
    public Object getParam() {
        return getItemId();
    }

    public ItemSkuParam(String itemId, SkuInfo sku) {
        this.itemId = itemId;
        this.sku = sku;
    }

    /**
     * Reads only "itemId". sku stays null, and itemId stays null when jsonObject is null or lacks
     * the key.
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
