/*
 * Copies the main price, sub-price, extra prices, price tags and whole-price descriptions from the
 * bundle's price node into public fields at construction. It identifies itself as view model type
 * 30003.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

public class PriceViewModel extends MainViewModel {

    public PriceNode.PriceData price;
    public PriceNode.PriceData subPrice;
    public ArrayList<PriceNode.PriceData> extraPrices;
    public ArrayList<PriceNode.PriceTag> priceTags;
    public ArrayList<PriceNode.PriceDescData> wholePriceDescs;
    public PriceViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        this.price = nodeBundle.priceNode.price;
        this.subPrice = nodeBundle.priceNode.subPrice;
        this.extraPrices = nodeBundle.priceNode.extraPrices;
        // PriceTagViewModel reads this same field, so both models hold one shared list reference.
        this.priceTags = nodeBundle.priceNode.priceTags;
        this.wholePriceDescs = nodeBundle.priceNode.wholePriceDescs;
    }

    @Override
    public int getViewModelType() {
        return 30003;
    }
}
