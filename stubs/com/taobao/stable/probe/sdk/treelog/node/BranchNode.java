// Stand-in for com.taobao.stable.probe.sdk.treelog.node.BranchNode, a class that the first commit uses and holds in no file of its package, written from its callers: a step's node in the tree log, with its elements and its parts (leaves) by point.
package com.taobao.stable.probe.sdk.treelog.node;

import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;

import java.util.LinkedHashMap;
import java.util.Map;

public class BranchNode extends BaseNode {
    public String bPoint;
    public Map<String, LeafNode> leafNodes = new LinkedHashMap<String, LeafNode>();

    public BranchNode(NodeElement element) {
        super(element);
        this.bPoint = element.getBranchPoint();
    }

    public LeafNode getLeafNode(String lPoint) {
        return leafNodes.get(lPoint);
    }

    public void setLeafNode(LeafNode leafNode) {
        leafNodes.put(leafNode.lPoint, leafNode);
    }
}
