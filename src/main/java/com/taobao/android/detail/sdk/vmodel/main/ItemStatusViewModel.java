/*
 * Copies item status flags and texts from the node bundle into fields for display. The presale,
 * supermarket and size-chart values are derived from nodes that may be absent.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ItemStatusViewModel extends MainViewModel {

    public boolean presale = false;
    public boolean showSku;
    public String skuText;
    public String extraText;
    public String shippingTo;
    public boolean superMarket;
    public boolean secKill; // 秒杀标识
    public String sizeChartTip;

    public ItemStatusViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        showSku = nodeBundle.featureNode.showSku;
        skuText = nodeBundle.itemNode.skuText;
        extraText = "";
        shippingTo = nodeBundle.shippingNode.to;
        // An item counts as supermarket only when a supermarket node exists and no presale node
        // does, so a presale item never counts as supermarket.
        superMarket = nodeBundle.verticalNode != null
                && nodeBundle.verticalNode.superMarketNode != null
                && nodeBundle.verticalNode.presaleNode == null;
        secKill = nodeBundle.featureNode.secKill;

        // Presale is set only for presale status 2 or 3, and any other status or a missing node
        // leaves it false.
        if (nodeBundle.verticalNode != null
                && nodeBundle.verticalNode.presaleNode != null
                && (2 == nodeBundle.verticalNode.presaleNode.status
                || 3 == nodeBundle.verticalNode.presaleNode.status)) {
            presale = true;
        }

        // sizeChartTip stays null when the resource node or its size chart is absent.
        if (nodeBundle.resourceNode != null && nodeBundle.resourceNode.sizeChart != null) {
            sizeChartTip = nodeBundle.resourceNode.sizeChart.recommendTip;
        }
    }

    @Override
    public int getViewModelType() {
        return 30012;
    }
}
