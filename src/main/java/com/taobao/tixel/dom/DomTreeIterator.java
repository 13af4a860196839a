/*
 * Walks a node tree in pre-order, depth first, starting from a given node. findNextNode picks the
 * first child, otherwise the next sibling, otherwise the next sibling of the nearest ancestor that
 * has one.
 */
package com.taobao.tixel.dom;

import java.util.Iterator;

public class DomTreeIterator implements Iterator {
    private DomNode current;

    public DomTreeIterator(DomNode current) {
        this.current = current;
    }

    @Override
    public boolean hasNext() {
        return null != current;
    }

    public DomNode nextNode () {
        DomNode node = current;
        current = findNextNode(node);
        return node;
    }

    /**
     * Example: for A with children B(C) and D, starting at A gives A, B, C, then D (reached by
     * climbing from C to B), then null. Climbing can pass above the starting node, so iteration
     * goes on into the nodes that follow it.
     */
    public static DomNode findNextNode(DomNode node) {
        DomNode next;
        // Look for its child
        next = node.getFirstChild();
        if (null != next) {
            return next;
        }
        do {
            // Look for its next sibling
            next = node.getNextSibling();
            if (null != next) {
                return next;
            }
            // Walk up for its parent
            node = node.getParentNode();
        } while (null != node);

        return null;
    }

    @Override
    public Object next() {
        return nextNode();
    }
}
