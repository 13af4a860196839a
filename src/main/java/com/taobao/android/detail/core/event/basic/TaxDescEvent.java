/*
 * Reads tax description entries and their title from the vertical node of a DataContext. Without a
 * context the list is null and the title is the built-in default.
 */
package com.taobao.android.detail.core.event.basic;

import android.text.TextUtils;
import android.util.Pair;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.node.VerticalNode;

import java.util.List;
import java.util.Map;

import app.media.DetailNodes;
import app.media.PlaceholderParam;

/**
 * tax_desc
 */
public class TaxDescEvent extends PlaceholderParam {

    private DataContext node;

    /**
     * With no context, getTaxDescList returns null and getTaxDescTitle returns the default title.
     */
    public TaxDescEvent() {

    }

    public TaxDescEvent(DataContext dataContext) {
        this.node = dataContext;
    }

    /**
     * Returns null rather than an empty list when any link from context to taxDesc is missing or
     * the list is empty.
     */
    public List<Map<String, List<Pair<String, String>>>> getTaxDescList() {
        if (node != null) {
            VerticalNode nodeBundle = DetailNodes.getVertical(node);
            if (nodeBundle != null && nodeBundle.hkNode != null && nodeBundle.hkNode.taxDesc != null && nodeBundle.hkNode.taxDesc.size() > 0) {
                return nodeBundle.hkNode.taxDesc;
            }
        }
        return null;
    }

    public String getTaxDescTitle() {
        String title = "税费说明";
        if (node != null) {
            VerticalNode nodeBundle = DetailNodes.getVertical(node);
            // A missing vertical or hk node nulls the title here, and the check below then
            // restores the default, as it does for an empty title.
            title = (nodeBundle != null && nodeBundle.hkNode != null) ? nodeBundle.hkNode.taxDescTittle : null;
            if(TextUtils.isEmpty(title)){
              title = "税费说明";
            }
        }
        return title;
    }

}
