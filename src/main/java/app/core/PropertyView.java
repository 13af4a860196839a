/*
 * Adds to Presenter calls for reporting a property value change and for selecting or clearing a
 * pair.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface PropertyView<V extends VisibilityControl> extends Presenter<V> {

    public void onPropertyChanged(String propertyId, String skuId, boolean checked);

    public void setPropertySelected(String propertyId,boolean selected);
}
