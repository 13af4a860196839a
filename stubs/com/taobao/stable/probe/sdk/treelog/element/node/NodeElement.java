// Stand-in for com.taobao.stable.probe.sdk.treelog.element.node.NodeElement, a class that the first commit uses and holds in no file of its package, written from its callers: the description of a tree-log node to create: its root, branch and leaf points (which give its level), sub-root, the root before it, and extras.
package com.taobao.stable.probe.sdk.treelog.element.node;

import com.taobao.stable.probe.sdk.treelog.enums.NodeType;

import java.util.Map;

public class NodeElement {
    private NodeType nodeType;
    private String rootPoint;
    private String subRootPoint = "";
    private String branchPoint;
    private String leafPoint;
    private String prevPoint;
    private String describe;
    private Map ext;
    public NodeElement(String rootPoint) {
        this.nodeType = NodeType.Root;
        this.rootPoint = rootPoint;
    }

    public NodeElement(String rootPoint, String branchPoint) {
        this.nodeType = NodeType.Branch;
        this.rootPoint = rootPoint;
        this.branchPoint = branchPoint;
    }

    public NodeElement(String rootPoint, String branchPoint, String leafPoint) {
        this.nodeType = NodeType.Leaf;
        this.rootPoint = rootPoint;
        this.branchPoint = branchPoint;
        this.leafPoint = leafPoint;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public String getRootPoint() {
        return rootPoint;
    }

    public String getSubRootPoint() {
        return subRootPoint;
    }

    public void setSubRootPoint(String subRootPoint) {
        this.subRootPoint = subRootPoint;
    }

    public String getBranchPoint() {
        return branchPoint;
    }

    public String getLeafPoint() {
        return leafPoint;
    }

    public String getPrevPoint() {
        return prevPoint;
    }

    public void setPrevPoint(String prevPoint) {
        this.prevPoint = prevPoint;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Map getExt() {
        return ext;
    }

    public void setExt(Map ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "NodeElement{" + nodeType + "," + rootPoint + subRootPoint + "," + branchPoint + "," + leafPoint + "}";
    }
}
