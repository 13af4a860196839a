/*
 * Presenter contract whose one action selects a cross SKU by id.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

public interface CrossSkuActions<V extends BaseSkuView> extends Presenter2<V> {
	void selectCrossSku(String crossSku);
}
