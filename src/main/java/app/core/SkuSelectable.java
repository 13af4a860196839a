/*
 * Presenter contract for selecting or deselecting an item by id.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface SkuSelectable<V extends VisibilityControl> extends Presenter<V> {

    void setSelected(String itemId, boolean isSelected);
}
