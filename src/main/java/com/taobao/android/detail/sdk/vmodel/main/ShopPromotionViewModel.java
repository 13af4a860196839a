/*
 * Shop promotion view model. It takes the resource node's promotion list when that list is
 * non-empty, and the price node's list otherwise. It also copies the item's count of activities to
 * show and reads the right icon from the component mapping.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

/**
 * 卖家参与的优惠活动
 */
public class ShopPromotionViewModel extends MainViewModel {
    public ArrayList<ResourceNode.ShopPromotion> shopPromotions;
    public int showShopActivitySize = 0;
    public String rightIcon;

    public ShopPromotionViewModel(ComponentModel model, NodeBundle nodeBundle) {
        super(model, nodeBundle);

        if(nodeBundle.resourceNode.shopPromotions != null && !nodeBundle.resourceNode.shopPromotions.isEmpty()){
            this.shopPromotions = nodeBundle.resourceNode.shopPromotions;
        }else{
            this.shopPromotions = nodeBundle.priceNode.shopPromotions;
        }
        this.showShopActivitySize = nodeBundle.itemNode.showShopActivitySize;
        // Comes from the component model's mapping by key rather than from the node bundle.
        this.rightIcon = model.mapping.getString("rightIcon");
    }

    @Override
    public int getViewModelType() {
        return 30034;
    }

    @Override
    public boolean isValid() {
        // A zero or negative showShopActivitySize makes the model invalid even when promotions
        // exist.
        return shopPromotions != null && shopPromotions.size() > 0 && showShopActivitySize > 0;
    }
}
