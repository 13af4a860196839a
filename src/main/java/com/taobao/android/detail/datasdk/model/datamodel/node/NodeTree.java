package com.taobao.android.detail.datasdk.model.datamodel.node;

import app.core.NodeAccessor;

/**
 * The detail page's data as its tree of nodes: the data context the page's nodes are read from,
 * made when the page's data is in.
 */
public class NodeTree {
    public DataContext nodeModel;

    public NodeTree(DataContext nodeModel) {
        this.nodeModel = nodeModel;
    }

    /** The item's id, from the item node. */
    public String getItemId() {
        return NodeAccessor.getItem(nodeModel).itemId;
    }
}
