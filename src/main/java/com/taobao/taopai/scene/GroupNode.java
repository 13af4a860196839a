/*
 * Container node whose time updates cascade. setTime sets the group's own active flag, then passes
 * the same absolute time to each child in insertion order, so nested groups recurse down the tree.
 * Children live in a list owned by the group, which getChildren exposes directly.
 */
package com.taobao.taopai.scene;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class GroupNode extends Node {
    public static transient volatile IpChange $ipChange;

    private final ArrayList<Node> children = new ArrayList<Node>();

    public GroupNode() {
        super(NodeKind.GROUP);
    }

    public List<Node> getChildren() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((List<Node>) ipChange.ipc$dispatch("getChildren.()Ljava/util/List;", new Object[]{this}));
        }

        // The live list is returned, not a copy, so callers that add or remove through it change
        // what setTime visits.
        return children;
    }

    public void addChild(Node child) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addChild.(Lcom/taobao/taopai/scene/Node;)V", new Object[]{this, child});
            return;
        }

        // There are no checks here. A node added twice gets setTime twice per call, and a null
        // child makes setTime throw NullPointerException.
        children.add(child);
    }

    @Override
    public void setTime(float t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTime.(F)V", new Object[]{this, Float.valueOf(t)});
            return;
        }

        super.setTime(t);
        // Children are updated whether or not the group itself is active, and each child judges t
        // against its own in and out.
        for (Node child : getChildren()) {
            child.setTime(t);
        }
    }

    // lets a hot-swapped override reach the superclass implementation
    public static Object ipc$super(GroupNode node, String name, Object... args) throws InstantReloadException {
        // As in DrawingNode, the single case reaches Node.setTime, and any other name throws.
        switch (name.hashCode()) {
            case 1528498986:
                node.super$setTime(((Number) args[0]).floatValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/scene/GroupNode"));
        }
    }

    private void super$setTime(float t) {
        super.setTime(t);
    }
}
