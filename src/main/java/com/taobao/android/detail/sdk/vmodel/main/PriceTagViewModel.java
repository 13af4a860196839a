/*
 * Exposes the price node's tag list from a NodeBundle as a view model of type 30004, holding the
 * same list reference rather than a copy.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

public class PriceTagViewModel extends MainViewModel{
    public ArrayList<PriceNode.PriceTag> priceTags;

    public PriceTagViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        this.priceTags = nodeBundle.priceNode.priceTags;
    }

    @Override
    public int getViewModelType() {
        return 30004;
    }
}
