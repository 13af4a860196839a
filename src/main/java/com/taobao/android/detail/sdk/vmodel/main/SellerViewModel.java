/*
 * Seller view model that copies the shop's icons, name, level, type and user id from the seller
 * node, and the isXinxuan flag from the feature node. It also takes the endorsement entry from the
 * resource node's entrances map when that map holds the endorsement key.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * 卖家数据模型
 */
public class SellerViewModel extends MainViewModel {

    /**店铺icon*/
    public String shopIcon;
    /**店铺Name*/
    public String shopName;
    /**商城标识*/
    public String tagIcon;
    /**店铺级别*/
    public int shopLevel;
    /**店铺类型标识*/
    public int shopType;

    public String certIcon;

    public String shopTitleIcon;

    public boolean isXinxuan;

    /**
     * Stays null when the entrances map has no endorsement key.
     */
    public ResourceNode.Entry endorsementEntry;

    public String userId;

    public SellerViewModel(ComponentModel model, NodeBundle nodeBundle) {
        super(model, nodeBundle);
        this.shopIcon = nodeBundle.sellerNode.shopIcon;
        this.shopName = nodeBundle.sellerNode.shopName;
        this.tagIcon = nodeBundle.sellerNode.tagIcon;
        this.shopLevel = nodeBundle.sellerNode.shopLevel;
        this.shopType = nodeBundle.sellerNode.shopType;
        this.certIcon = nodeBundle.sellerNode.certIcon;
        this.shopTitleIcon = nodeBundle.sellerNode.shopTitleIcon;
        this.isXinxuan = nodeBundle.featureNode.isXinxuan;
        // The containsKey check leaves the field unassigned when the key is absent. A key present
        // with a null value still ends up as null, so callers should treat a null entry as "no
        // endorsement" in both cases.
        if (nodeBundle.resourceNode.entrances.containsKey(ResourceNode.MAP_KEY_ENDORSEMENT)) {
            this.endorsementEntry = nodeBundle.resourceNode.entrances.get(ResourceNode.MAP_KEY_ENDORSEMENT);
        }
        this.userId = nodeBundle.sellerNode.userId;
    }

    @Override
    public int getViewModelType() {
        return 30017;
    }
}
