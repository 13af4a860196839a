// Stand-in for com.taobao.stable.probe.sdk.treelog.node.RootNode, a class that the first commit uses and holds in no file of its package, written from its callers: a page's node in the tree log, with its page events and its steps (branches) by point.
package com.taobao.stable.probe.sdk.treelog.node;

import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;

import java.util.LinkedHashMap;
import java.util.Map;

public class RootNode extends BaseNode {
    public String rPoint;
    public Map<String, BranchNode> branchNodes = new LinkedHashMap<String, BranchNode>();

    public RootNode(NodeElement element) {
        super(element);
        this.rPoint = element.getRootPoint();
    }

    public BranchNode getBranchNode(String bPoint) {
        return branchNodes.get(bPoint);
    }

    public void setBranchNode(BranchNode branchNode) {
        branchNodes.put(branchNode.bPoint, branchNode);
    }

    @Override
    public String toString() {
        return "RootNode{" + rPoint + ",branches=" + branchNodes.keySet() + "}";
    }
}
