package com.taobao.tixel.dom;

import java.util.Iterator;

public class NodeIterators {
    /**
     * Returns a pre-order DomTreeIterator starting at the given node.
     */
    public static Iterator<DomNode> iterator(DomNode node) {
        return new DomTreeIterator(node);
    }
}
