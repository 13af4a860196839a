/*
 * Builds a rebate view model from a NodeBundle. The constructor takes the resource node's
 * promotion list when it is non-empty, and otherwise the price node's list. It then derives the
 * first promotion text and copies the item's point fields. firstPromotionContent reads the
 * promotions field, so it has to run after that field is assigned.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

/**
 * 返利的model
 */
public class PointViewModel extends MainViewModel {
    public ArrayList<ResourceNode.ShopPromotion> promotions;
    public String firstPromotionContent;
    public String itemPoint;
    public String pointTimes;

    public PointViewModel(ComponentModel model, NodeBundle nodeBundle) {
        super(model, nodeBundle);
        // A null or empty resource list falls back to the price node's list, whatever that list
        // holds.
        if(nodeBundle.resourceNode.shopPromotions != null && !nodeBundle.resourceNode.shopPromotions.isEmpty()){
            this.promotions = nodeBundle.resourceNode.shopPromotions;
        }else{
            this.promotions = nodeBundle.priceNode.shopPromotions;
        }
        this.firstPromotionContent = firstPromotionContent();
        // Concatenating with an empty string gives the string form of itemPoint, whatever its
        // type.
        this.itemPoint = "" + nodeBundle.itemNode.itemPoint;
        this.pointTimes = nodeBundle.itemNode.pointTimes;
    }

    @Override
    public int getViewModelType() {
        return 30011;
    }

    /**
     * Returns the first content line of the first promotion, or an empty string when there are no
     * promotions or the first one has no content.
     */
    private String firstPromotionContent(){
        if(promotions.isEmpty()){
            return "";
        }else if(promotions.get(0).content.isEmpty()){
            return "";
        }
        return promotions.get(0).content.get(0);
    }
}
