// Stand-in for com.taobao.stable.probe.sdk.treelog.node.LeafNode, a class that the first commit uses and holds in no file of its package, written from its callers: a part's node in the tree log, with its elements.
package com.taobao.stable.probe.sdk.treelog.node;

import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;

public class LeafNode extends BaseNode {
    public String lPoint;

    public LeafNode(NodeElement element) {
        super(element);
        this.lPoint = element.getLeafPoint();
    }
}
