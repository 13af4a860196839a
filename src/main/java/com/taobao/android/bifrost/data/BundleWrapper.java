/*
 * Wraps a NodeBundle and exposes its page node and its data node's component-item list. Insert and
 * remove edit that list in place, so changes show up in the wrapped bundle itself. getTemplates
 * builds a fresh list on each call, converting each item's template in item order and skipping
 * items without one.
 */
package com.taobao.android.bifrost.data;

import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.bifrost.data.model.node.NodeBundle;
import com.taobao.android.bifrost.data.model.node.PageNode;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

import java.util.ArrayList;

public class BundleWrapper {
    private NodeBundle bundle;

    public BundleWrapper(NodeBundle bundle) {
        this.bundle = bundle;
    }

    public NodeBundle getBundle() {
        return bundle;
    }

    public PageNode getPageNode() {
        return bundle.pageNode;
    }

    /**
     * A new list on each call, so adding to the result does not change the bundle.
     */
    public ArrayList<DinamicTemplate> getTemplates() {
        ArrayList<DinamicTemplate> result = new ArrayList<>();
        for (DataNode.ComponentItem item : bundle.dataNode.componentItems) {
            if (item.template != null) {
                result.add(item.template.transfer2DinamicTemplate());
            }
        }
        return result;
    }

    public ArrayList<DataNode.ComponentItem> getComponentItems() {
        return bundle.dataNode.componentItems;
    }

    /**
     * 插入到列表某个位置
     *
     * @param index     外部下标
     */
    public void insertComponentItems(int index, ArrayList<DataNode.ComponentItem> templates) {
        // An index that fails the check is ignored without any signal to the caller.
        if (isIndexValid(index)) {
            getComponentItems().addAll(index, templates);
        }
    }

    /**
     * 移除列表某个位置的元素
     *
     * @param index 外部下标
     */
    public void removeComponentItem(int index) {
        if (isIndexValid(index)) {
            ArrayList<DataNode.ComponentItem> items = getComponentItems();
            items.remove(index);
        }
    }

    /**
     * Accepts any index up to and including the size. With 3 items, index 3 passes, so inserting
     * at 3 appends.
     */
    private boolean isIndexValid(int index) {
        return index <= getComponentItems().size();
    }

}
