/*
 * Walks a Node2 tree in document order (pre-order), starting from the root passed to the
 * constructor. advance returns the pending node and precomputes its successor with
 * nextInDocumentOrder, so hasNext only checks whether that successor exists. The walk is not
 * limited to the root's subtree: after it, it continues to the root's later siblings and
 * ancestors' siblings.
 */
package com.taobao.tixel.dom;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;

public class NodeIterator implements Iterator {

    /**
     * When set, each method passes its call and arguments to this object and returns its result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Node2 nextNode;

    public NodeIterator(Node2 root) {
        this.nextNode = root;
    }

    @Override
    public boolean hasNext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("hasNext.()Z", new Object[]{this});
        }

        return nextNode != null;
    }

    public Node2 advance() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Node2) ipChange.ipc$dispatch("a.()Lcom/taobao/tixel/dom/d;", new Object[]{this});
        }

        Node2 current = nextNode;
        // Computed eagerly so hasNext can report the end as soon as the last node is returned.
        nextNode = nextInDocumentOrder(nextNode);
        return current;
    }

    @Override
    public Object next() {
        return advance();
    }

    public static Node2 nextInDocumentOrder(Node2 node) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Node2) ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/d;)Lcom/taobao/tixel/dom/d;", new Object[]{node});
        }

        Node2 next;
        next = node.getFirstChild();
        if (next != null) {
            return next;
        }
        // No child: take the next sibling, else climb one level and retry; reaching a parentless
        // node ends the walk with null.
        for (; ; ) {
            next = node.getNextSibling();
            if (next != null) {
                return next;
            }
            node = node.getParentNode();
            if (node == null) {
                return null;
            }
        }
    }

}
