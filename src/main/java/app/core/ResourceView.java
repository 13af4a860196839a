/*
 * Contract for a view whose visibility can be controlled and that displays a ResourceNode.
 */
package app.core;

import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.tao.sku.view.base.VisibilityControl;

public interface ResourceView extends VisibilityControl {

    void showResource(ResourceNode resource);
}
