/*
 * Contract for a VisibilityControl view that displays one ResourceNode.
 */
package app.media;

import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.tao.sku.view.base.VisibilityControl;

public interface SkuResourceView extends VisibilityControl {

    void setResource(ResourceNode resourceNode);
}
