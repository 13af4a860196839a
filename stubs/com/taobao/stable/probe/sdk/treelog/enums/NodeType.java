// Stand-in for com.taobao.stable.probe.sdk.treelog.enums.NodeType, a class that the first commit uses and holds in no file of its package, written from its callers: the three levels of the stability probe's tree log: a page (root), a step in it (branch) and a part of a step (leaf).
package com.taobao.stable.probe.sdk.treelog.enums;

public enum NodeType {
    Root, Branch, Leaf
}
