/*
 * Chooses the shop promotions to display and exposes the first promotion's first content line,
 * along with the item's point values.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

public class PromotionViewModel extends MainViewModel {
    public String pointTimes;
    public ArrayList<ResourceNode.ShopPromotion> shopPromotions;
    public String promotionText;
    public String itemPoint;

    public PromotionViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        // Resource-node promotions win when the list is non-empty, and otherwise the price-node
        // list is used as is.
        if (nodeBundle.resourceNode.shopPromotions != null && !nodeBundle.resourceNode.shopPromotions.isEmpty()) {
            this.shopPromotions = nodeBundle.resourceNode.shopPromotions;
        } else {
            this.shopPromotions = nodeBundle.priceNode.shopPromotions;
        }
        // This runs after shopPromotions is set, because buildPromotionText reads that field.
        promotionText = buildPromotionText();

        // Concatenating with "" turns the item point into its string form.
        itemPoint = itemPoint = "" + nodeBundle.itemNode.itemPoint;
        pointTimes = nodeBundle.itemNode.pointTimes;
    }

    private String buildPromotionText() {
        // Returns "" when there are no promotions or the first one has no content lines; a first
        // promotion with lines "x" and "y" yields "x".
        return !this.shopPromotions.isEmpty() && !this.shopPromotions.get(0).content.isEmpty() ? this.shopPromotions.get(0).content.get(0) : "";
    }

    @Override
    public int getViewModelType() {
        return 30011;
    }
}
