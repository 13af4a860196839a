/*
 * Presenter contract for choosing or clearing an installment plan on an item.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

import app.core.InstallmentItem;

public interface InstallmentActions<V extends BaseSkuView> extends Presenter2<V> {
	void setInstallmentSelected(InstallmentItem itemModel, boolean selected);
}
