/*
 * Lifecycle contract for presenters: refresh the view, receive the shared SKU model and display
 * options, handle back, release and destroy.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import com.taobao.tao.sku.view.base.VisibilityControl;

/**
 * 基础的Presenter接口
 *
 */
public interface Presenter<V extends VisibilityControl> {
    void refresh();
    void setSkuContext(SkuModelWrapper skuContainer);
    void setSkuInfo(SkuDisplayOptions skuInfo);
    boolean handleBack();
    void release();
    void onDestroy();
}
