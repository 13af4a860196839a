package com.taobao.message.tree.config;

import com.taobao.message.tree.core.model.ComputedDefault;
import com.taobao.message.tree.core.model.NodeImpl;

import java.util.List;

/**
 * One entry of the default tree config (a JSON array, see ConfigHelper): the tree's id and
 * version, its configured nodes, its sources, and the default computed entries by node type.
 */
public class TreeModel {

    public String treeId;
    public String treeVersion;
    public List<NodeImpl> nodeList;
    public TreeConfig config;
    public List<ComputedDefault> computedDefaultList;
}
