/*
 * Copies the bundle's Tmall feature node together with the seller user id and item id, reading
 * them only when the resource node exists. isValid always returns true, so the model is kept even
 * when the feature node is null.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.TmallFeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class TmallFeatureViewModel extends MainViewModel {

    public TmallFeatureNode tmallFeatureNode;
    public String sellerUserId;
    public String itemId;

    public TmallFeatureViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        if (nodeBundle != null && nodeBundle.resourceNode != null) {
            tmallFeatureNode = nodeBundle.resourceNode.tmallFeatureNode;
            if (nodeBundle.sellerNode != null) {
                sellerUserId = nodeBundle.sellerNode.userId;
            }
            if (nodeBundle.itemNode != null) {
                itemId = nodeBundle.itemNode.itemId;
            }
        }
    }

    @Override
    public int getViewModelType() {
        return 30044;
    }

    @Override
    public boolean isValid() {
        // Unlike the coupon model, this validity check looks at neither tmallFeatureNode nor the
        // parent's rule.
        return true;
    }
}
