/*
 * Holds price data and group-trade progress for a pack trade component. It copies the base price,
 * extra prices, start and end times, current and target amounts and an amount label from the
 * bundle's price node and pack trade node. Validity is inherited unchanged.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

public class PackTradeViewModel extends MainViewModel {

    public PackTradeViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        // Values are read straight through priceNode and verticalNode.packTradeNode, so the bundle
        // must carry both nodes for construction to succeed.
        super(componentModel, nodeBundle);
        this.price = nodeBundle.priceNode.price;
        this.extraPrices = nodeBundle.priceNode.extraPrices;
        this.endTime = nodeBundle.verticalNode.packTradeNode.endTime;
        this.startTime = nodeBundle.verticalNode.packTradeNode.startTime;;
        this.currentAmount = nodeBundle.verticalNode.packTradeNode.currentAmount;
        this.targetAmount = nodeBundle.verticalNode.packTradeNode.targetAmount;
        this.amountText = nodeBundle.verticalNode.packTradeNode.amountText;
    }

    @Override
    public int getViewModelType() {
        return 80001;
    }

    public PriceNode.PriceData price;
    public ArrayList<PriceNode.PriceData> extraPrices;
    public long endTime;
    public long startTime;
    public int currentAmount;
    public int targetAmount;
    public String amountText;
}
