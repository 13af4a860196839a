/*
 * Contract for a view that shows a list of ItemNode multiple-count items or clears them.
 */
package app.core;

import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

public interface SkuMultiCountView extends VisibilityControl {
    /**
     * clear multiple counts view
     */
    void clearMultipleCounts();

    /**
     * showMultipleCounts
     */
    void showMultipleCounts(List<ItemNode.MultipleCountItem> multipleCounts);
}
