/*
 * Pairs the rate node's short review list with the item's total comment count and reports type
 * 30015.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.RateNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

public class RateViewModel2 extends MainViewModel {
    public ArrayList<RateNode.SimpleRateItem> rateList;
    public long commentCount;

    public RateViewModel2(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        this.rateList = nodeBundle.rateNode.rateList;
        this.commentCount = nodeBundle.itemNode.commentCount;
    }

    @Override
    public int getViewModelType() {
        return 30015;
    }

    @Override
    public boolean isValid() {
        // Valid only when the list is non-null and non-empty and commentCount is positive; three
        // reviews with a count of 0 still fail.
        return this.rateList != null && this.rateList.size() > 0 && commentCount > 0;
    }

}
