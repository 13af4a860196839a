// Stand-in for com.taobao.message.tree.task.transformer.model.NodeChanged, a class that the first commit uses and holds in no file of its package, written from its callers: What one change did to a tree: the path it touched (node to root) and the nodes that became new, were removed or changed on it.
package com.taobao.message.tree.task.transformer.model;

import com.taobao.message.tree.core.model.ContentNode;

import java.util.List;

/**
 * What one change did to a tree: the path it touched (node to root) and the nodes that became
 * new, were removed or changed on it.
 */
public class NodeChanged {

    private List<ContentNode> path;
    private List<ContentNode> newNodeList;
    private List<ContentNode> removeNodeList;
    private List<ContentNode> changedNodeList;

    public List<ContentNode> getPath() {
        return path;
    }

    public void setPath(List<ContentNode> path) {
        this.path = path;
    }

    public List<ContentNode> getNewNodeList() {
        return newNodeList;
    }

    public void setNewNodeList(List<ContentNode> newNodeList) {
        this.newNodeList = newNodeList;
    }

    public List<ContentNode> getRemoveNodeList() {
        return removeNodeList;
    }

    public void setRemoveNodeList(List<ContentNode> removeNodeList) {
        this.removeNodeList = removeNodeList;
    }

    public List<ContentNode> getChangedNodeList() {
        return changedNodeList;
    }

    public void setChangedNodeList(List<ContentNode> changedNodeList) {
        this.changedNodeList = changedNodeList;
    }
}
