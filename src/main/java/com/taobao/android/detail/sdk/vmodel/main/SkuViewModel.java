/*
 * SKU selection view model that copies flags and text from the feature, item and shipping nodes.
 * It derives the supermarket and presale flags from the vertical node, and the size chart tip from
 * the resource node.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * 选择套餐
 */
public class SkuViewModel extends MainViewModel {

    public boolean presaleFlag = false;
    public boolean showSku;
    public String skuText;
    public String subText;
    public String shippingTo;
    public boolean isSuperMarket;
    public boolean secKill;
    public String sizeChartTip;

    public SkuViewModel(ComponentModel model, NodeBundle nodeBundle) {
        super(model, nodeBundle);
        showSku = nodeBundle.featureNode.showSku;
        skuText = nodeBundle.itemNode.skuText;
        // subText always starts empty here and is never read from the bundle.
        subText = "";
        shippingTo = nodeBundle.shippingNode.to ;
        // True only when a supermarket node exists and no presale node does, so a presale item
        // never counts as supermarket.
        isSuperMarket = nodeBundle.verticalNode!=null && nodeBundle.verticalNode.superMarketNode!=null && nodeBundle.verticalNode.presaleNode== null;
        secKill = nodeBundle.featureNode.secKill;
        // Set only for presale status 2 or 3. Any other status, or a missing presale node, keeps
        // the false default.
        if(nodeBundle.verticalNode != null && nodeBundle.verticalNode.presaleNode != null && (2 ==(nodeBundle.verticalNode.presaleNode.status) || 3==(nodeBundle.verticalNode.presaleNode.status))){
            presaleFlag = true;
        }
        // sizeChartTip stays null when there is no resource node or no size chart.
        if(nodeBundle.resourceNode!=null && nodeBundle.resourceNode.sizeChart != null){
            sizeChartTip = nodeBundle.resourceNode.sizeChart.recommendTip;
        }
    }
    @Override
    public int getViewModelType() {
        return 30012;
    }
}
