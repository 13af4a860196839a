/*
 * Immutable holder pairing a tree id with a target node id; both are set once in the constructor
 * and only read afterwards.
 */
package com.taobao.message.tree.task;

public class BaseTreeData {
    private String treeId;
    private String targetNodeId;

    public BaseTreeData(String treeId, String targetNodeId) {
        this.treeId = treeId;
        this.targetNodeId = targetNodeId;
    }

    public String getTreeId() {
        return treeId;
    }

    public String getTargetNodeId() {
        return targetNodeId;
    }
}
