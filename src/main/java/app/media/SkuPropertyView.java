/*
 * Contract for a VisibilityControl view holding a title, a list of SKU properties, and lists of
 * property ids, value ids and value texts.
 */
package app.media;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

public interface SkuPropertyView extends VisibilityControl {

    void setTitle(String title);

    void setProperties(List<SkuBaseNode.SkuProperty> properties);

    void setPropertyValues(List<String> skuPropertyId, List<String> skuValueId, List<String> skuValueText);
}
