/*
 * Presenter contract for toggling a property value, directly or from separate from and prop parts.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

public interface SkuPropertyActions<V extends BaseSkuView> extends Presenter2<V> {
	void setPropertySelected(String propValue, boolean selected);
	void selectSkuByProperty(String from, String prop, boolean selected);
}
