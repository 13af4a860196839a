/*
 * Contract for a view whose visibility can be controlled and that shows a title, a list of SKU
 * properties, and lists of image, text and color values.
 */
package app.core;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

public interface SkuPropertyView extends VisibilityControl {

    void showTitle(String title);

    void showProperties(List<SkuBaseNode.SkuProperty> properties);

    void showSkuValues(List<String> imageValues, List<String> textValues,
                       List<String> colorValues);
}
