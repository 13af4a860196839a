/*
 * Builds a coupon view model from a node bundle. It copies the coupon node, seller user id and
 * item id when the resource node exists. Validity requires at least one main coupon item.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.CouponNode;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class CouponViewModel extends MainViewModel {

    public CouponNode couponNode;
    public String sellerUserId;
    public String itemId;

    public CouponViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        // Seller and item ids are read only inside this check, so a bundle without a resource node
        // leaves all three fields null and isValid returns false.
        if (nodeBundle != null && nodeBundle.resourceNode != null) {
            couponNode = nodeBundle.resourceNode.couponNode;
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
        return 30035;
    }

    @Override
    public boolean isValid() {
        return couponNode != null && couponNode.mainItems != null && couponNode.mainItems.size() > 0;
    }
}
