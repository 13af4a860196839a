/*
 * Presenter contract that lets a view check or uncheck a service.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

public interface SkuPropView<V extends BaseSkuView> extends Presenter2<V> {
    void setSelected(String serviceId, boolean checked);
}
