/*
 * Declares the view callbacks for showing a list of tag strings and a list of service-unit SKU
 * items.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseViewContract;

import java.util.List;

public interface ItemListContract extends BaseViewContract {
    void showTags(List<String> tags);
    void showSkuItems(List<ServiceUnitData> serviceUnitDataList);
}
