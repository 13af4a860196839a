/*
 * Wraps one parsed NodeBundle and gives access to its page node, its data node's component item
 * list and templates built from those items. Inserts and removes change that same list in place,
 * so anyone holding the bundle sees them.
 */
package com.taobao.android.bifrost.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.bifrost.data.model.node.NodeBundle;
import com.taobao.android.bifrost.data.model.node.PageNode;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

import java.util.ArrayList;

public class BundleHolder {

    public static transient volatile IpChange $ipChange;

    private NodeBundle bundle;

    public BundleHolder(NodeBundle bundle) {
        this.bundle = bundle;
    }

    public NodeBundle getBundle() {
        return bundle;
    }

    public PageNode getPageNode() {
        return bundle.pageNode;
    }

    /**
     * Builds a new list on each call and converts only items whose template is non-null; three
     * items with one null template give two entries.
     */
    public ArrayList<DinamicTemplate> getTemplates() {
        ArrayList<DinamicTemplate> list = new ArrayList<>();
        ArrayList<DataNode.ComponentItem> items = bundle.dataNode.componentItems;
        for (DataNode.ComponentItem item : items) {
            if (item.template != null) {
                list.add(item.template.transfer2DinamicTemplate());
            }
        }
        return list;
    }

    public ArrayList<DataNode.ComponentItem> getComponentItems() {
        return bundle.dataNode.componentItems;
    }

    public void insertComponentItems(int idx, ArrayList<DataNode.ComponentItem> items) {
        if (isValidIndex(idx)) {
            getComponentItems().addAll(idx, items);
        }
    }

    public void removeComponentItem(int idx) {
        if (isValidIndex(idx)) {
            getComponentItems().remove(idx);
        }
    }

    /**
     * Accepts any index up to and including the list size, so with 4 items index 4 passes, while
     * index 5 makes insert and remove do nothing.
     */
    private boolean isValidIndex(int idx) {
        return idx <= getComponentItems().size();
    }

}
