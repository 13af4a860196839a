/*
 * Presenter contract for property and SKU selection that also hands out the underlying SKU model
 * wrapper.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

import app.core.SkuModelWrapper;

public interface SkuActions<V extends BaseSkuView> extends Presenter2<V> {

	void selectProperty(String propPairs, String valueIds, boolean immediateStock, boolean showAbDialog);

	void setSelectedSku(String skuId);

	SkuModelWrapper getController();

}
