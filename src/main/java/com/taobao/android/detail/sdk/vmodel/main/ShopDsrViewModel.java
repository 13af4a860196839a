/*
 * Shop rating view model that takes the DSR info list from the seller node and the hide flag from
 * the feature node. It skips any of the two nodes that is null.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.SellerNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

/**
 * 卖家数据模型
 */
public class ShopDsrViewModel extends MainViewModel {

    public ArrayList<SellerNode.ShopDsrInfo> shopDsrInfoList;

    public boolean hideShopDsr;

    public ShopDsrViewModel(ComponentModel model, NodeBundle nodeBundle) {
        super(model, nodeBundle);
        // With a null bundle both fields keep their defaults: a null list and a false flag.
        if(nodeBundle == null){
            return;
        }
        if(nodeBundle.sellerNode != null) {
            this.shopDsrInfoList = nodeBundle.sellerNode.shopDsrInfoList;
        }
        if(nodeBundle.featureNode != null){
            this.hideShopDsr = nodeBundle.featureNode.hideShopDsr;
        }
    }

    @Override
    public int getViewModelType() {
        return 30018;
    }

    @Override
    public boolean isValid() {
        // Needs non-empty children, a non-empty info list and the base class check. hideShopDsr
        // plays no part in validity.
        return children != null && children.size() != 0
                && (shopDsrInfoList != null && shopDsrInfoList.size() != 0) && super.isValid();
    }
}
