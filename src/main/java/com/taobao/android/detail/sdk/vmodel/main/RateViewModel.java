/*
 * Rating view model that copies the keywords and the short rating list from the rate node, and the
 * comment count from the item node. It counts as valid only with at least one comment and one
 * keyword.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.RateNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

/**
 * 评价
 */
public class RateViewModel extends MainViewModel {

    public ArrayList<RateNode.RateKeyword> rateKeywords;
    public ArrayList<RateNode.SimpleRateItem> rateList;
    public long commentCount;

    public RateViewModel(ComponentModel model, NodeBundle nodeBundle) {
        super(model, nodeBundle);
        this.rateKeywords = nodeBundle.rateNode.keywords;
        this.rateList = nodeBundle.rateNode.rateList;
        this.commentCount = nodeBundle.itemNode.commentCount;
    }

    @Override
    public int getViewModelType() {
        return 30014;
    }

    @Override
    public boolean isValid() {
        // A non-empty rateList alone does not make the model valid.
        return commentCount > 0 && rateKeywords != null && rateKeywords.size() > 0;
    }
}
