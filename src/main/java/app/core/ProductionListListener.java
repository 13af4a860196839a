/*
 * Contract for a view that can display a list of item names and a list of related items, on top of
 * visibility control.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

public interface ProductionListListener extends VisibilityControl {
    void showItemNames(List<String> itemNames);
    void showRelatedItems(List<RelatedItem> relatedItems);
}
