/*
 * Adds to Presenter a callback that takes the id of a chosen cross sku.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface CrossSkuView<V extends VisibilityControl> extends Presenter<V>{
    public void onCrossSkuSelected(String crossSkuId);
}
