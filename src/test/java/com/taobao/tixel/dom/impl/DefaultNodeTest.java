package com.taobao.tixel.dom.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeIterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultNodeTest {

    private static List<DomNode> children(DefaultNode parent) {
        List<DomNode> list = new ArrayList<>();
        for (DomNode node : parent.getChildNodes()) {
            list.add(node);
        }
        return list;
    }

    @Test
    public void appendMovesANodeFromItsOldParentAndKeepsCountsAndLinks() {
        DefaultNode a = new DefaultNode(), b = new DefaultNode();
        DefaultNode x = new DefaultNode(), y = new DefaultNode();
        a.appendChild(x);
        a.appendChild(y);
        b.appendChild(x);

        assertEquals(1, a.getLength());
        assertSame(y, a.getFirstChild());
        assertNull(y.getPreviousSibling());
        assertSame(b, x.getParentNode());

        a.appendChild(y); // already the last child: stays once
        assertEquals(1, a.getLength());
        assertSame(y, a.getLastChild());
    }

    @Test
    public void insertBeforeAndReplaceChildKeepOrderAndRejectWrongNodes() {
        DefaultNode parent = new DefaultNode();
        DefaultNode a = new DefaultNode(), b = new DefaultNode(), c = new DefaultNode();
        parent.appendChild(c);
        parent.insertBefore(a, c);
        parent.insertBefore(b, c);
        assertEquals(List.of(a, b, c), children(parent));

        assertThrows(IllegalArgumentException.class, () -> parent.insertBefore(new DefaultNode(), new DefaultNode()));
        assertThrows(IllegalArgumentException.class, () -> parent.insertBefore(a, c));

        DefaultNode d = new DefaultNode();
        assertSame(b, parent.replaceChild(d, b));
        assertEquals(List.of(a, d, c), children(parent));
        assertNull(b.getParentNode());
        assertNull(b.getNextSibling());

        // a replacement taken from the same parent leaves its old place
        parent.replaceChild(c, a);
        assertEquals(List.of(c, d), children(parent));
        assertEquals(2, parent.getLength());
        assertSame(d, parent.getLastChild());

        assertThrows(IllegalArgumentException.class, () -> parent.removeChild(a));
    }

    @Test
    public void deepCloneCopiesTheSubtreeDetachedAndTheTreeWalkIsPreOrder() {
        DefaultNode root = new DefaultNode(), a = new DefaultNode(), a1 = new DefaultNode(), b = new DefaultNode();
        root.appendChild(a);
        a.appendChild(a1);
        root.appendChild(b);

        DefaultNode copy = root.cloneNode(true);
        assertEquals(2, copy.getLength());
        assertEquals(1, copy.item(0).getLength());
        assertNull(copy.getParentNode());
        assertEquals(0, root.cloneNode(false).getLength());
        assertSame(root, a.getParentNode());

        List<DomNode> walk = new ArrayList<>();
        for (Iterator<DomNode> it = NodeIterators.iterator(root); it.hasNext(); ) {
            walk.add(it.next());
        }
        assertEquals(List.of(root, a, a1, b), walk);
    }
}
