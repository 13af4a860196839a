/*
 * Tree node that keeps its children as a doubly linked chain, with head and tail references,
 * sibling links on each child, a parent back-link and a cached child count. The node acts as its
 * own child list, so getChildNodes returns the node itself and iteration walks the sibling chain
 * through NodeIterator. appendChild, insertBefore, removeChild and replaceChild relink these
 * fields directly: appendChild and replaceChild first detach a node from any parent it has, while
 * insertBefore refuses an attached node. clone and cloneNode give detached copies, the deep form
 * rebuilding children through appendChild. Most methods first forward to a handler in $ipChange
 * when one is set.
 */
package com.taobao.tixel.dom.impl;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeList;

import java.io.Serializable;
import java.util.Iterator;

public class DefaultNode
        implements DomNode, NodeList<DefaultNode>, Serializable, Cloneable {
    transient public static volatile IpChange $ipChange;

    /**
     * These sibling links chain the children of one parent in both directions; they are null at
     * the chain's ends and on a detached node.
     */
    private DefaultNode previousSibling;
    private DefaultNode nextSibling;

    /**
     * Ends of the child chain; both are null when there are no children.
     */
    private DefaultNode firstChild;
    private DefaultNode lastChild;

    /**
     * Count kept by append, insert and remove, so getLength and hasChildNodes need no walk.
     */
    private int childCount;
    private DefaultNode parentNode;

    /**
     * fastjson skips this getter, like the other link getters, so serializing does not follow
     * parent and sibling links that lead back into the tree.
     */
    @JSONField(serialize = false)
    public DefaultNode getPreviousSibling() {
        return getPreviousSiblingNode();
    }

    /**
     * Creates a detached copy of this node without any children.
     */
    @Override
    public final DefaultNode clone()
            throws CloneNotSupportedException {
        // With a handler installed, the call goes to it with the receiver as the first array
        // element and its result is returned instead.
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DefaultNode) $ipChange.
                    ipc$dispatch("clone.()Lcom/taobao/tixel/dom/impl/DefaultNode;"

                    , new Object[]{this});
        }
        // Object.clone copies every field, links included, so the next lines cut the copy loose;
        // without them it would point at the original's parent, siblings and children while none
        // of them point back.
        DefaultNode copy = (DefaultNode) super.clone();

        copy.firstChild = null;
        copy.lastChild = null;
        copy.previousSibling = null;
        copy.nextSibling = null;
        copy.parentNode = null;
        copy.childCount = 0;
        return copy;
    }

    @JSONField(serialize = false)
    @Override

    public DomNode getParentNode() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DomNode) $ipChange.
                    ipc$dispatch("getParentNode.()Lcom/taobao/tixel/dom/d;"

                    , new Object[]{this});
        }
        return parentNode;
    }


    @JSONField(serialize = false)
    @Override

    public DomNode getFirstChild() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DomNode) $ipChange.
                    ipc$dispatch("getFirstChild.()Lcom/taobao/tixel/dom/d;"

                    , new Object[]{this});
        }
        return firstChild;
    }

    @JSONField(serialize = false)
    @Override

    public DomNode getLastChild() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DomNode) $ipChange.
                    ipc$dispatch("getLastChild.()Lcom/taobao/tixel/dom/d;"

                    , new Object[]{this});
        }
        return lastChild;
    }

    @Override

    public void appendChild(
            @NonNull DomNode child) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.
                    ipc$dispatch("appendChild.(Lcom/taobao/tixel/dom/d;)V"

                    , new Object[]{this
                            , child});
            return;
        }
        // The cast needs every child to be a DefaultNode; another DomNode type throws
        // ClassCastException.
        DefaultNode defaultNode = (DefaultNode) child;

        DefaultNode parent = defaultNode.parentNode;

        // Detaching first keeps the node in one chain only; a node already a child here is moved
        // to the end, since removeChild lowers childCount before it is raised again.
        if (null != parent) {
            parent.removeChild(defaultNode);
        }

        // Empty chain: the node becomes both ends, and its own sibling links are already null
        // because it is new, a cleared clone, or was just removed.
        if (null == firstChild) {
            firstChild = defaultNode;
            lastChild = defaultNode;
            childCount = 1;
        } else {
            // Otherwise it is linked after the old tail, e.g. children A,B plus C gives B.next=C,
            // C.prev=B, lastChild=C and a count of 3.
            DefaultNode prev = lastChild;
            prev.nextSibling = defaultNode;
            defaultNode.previousSibling = prev;
            lastChild = defaultNode;

            ++childCount;
        }

        defaultNode.parentNode = this;
    }

    @Override

    public void removeChild(
            DomNode child) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.
                    ipc$dispatch("removeChild.(Lcom/taobao/tixel/dom/d;)V"

                    , new Object[]{this
                            , child});
            return;
        }
        DefaultNode youngNode = (DefaultNode) child;

        // Also rejects a detached node, whose parentNode is null.
        if (this != youngNode.parentNode) {
            throw new IllegalArgumentException("the track is not a child");
        }

        DefaultNode prev = youngNode.previousSibling;
        DefaultNode next = youngNode.nextSibling;

        // No previous sibling means the child was the head, so the head moves on to its next
        // sibling.
        if (null != prev) {
            prev.nextSibling = next;
        } else {
            this.firstChild = next;
            if (null != this.firstChild) {
                this.firstChild.previousSibling = null;
            }
        }
        if (null != next) {
            next.previousSibling = prev;
        } else {
            this.lastChild = prev;
            if (null != this.lastChild) {
                this.lastChild.nextSibling = null;
            }
        }

        // Clearing all links lets the node be appended or inserted elsewhere, since insertBefore
        // refuses any node whose parentNode is set.
        youngNode.parentNode = null;
        youngNode.nextSibling = null;
        youngNode.previousSibling = null;

        --childCount;
    }

    @Override

    public DomNode insertBefore(
            DomNode newChild,
            DomNode refChild) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DomNode) $ipChange.
                    ipc$dispatch("insertBefore.(Lcom/taobao/tixel/dom/d;Lcom/taobao/tixel/dom/d;)Lcom/taobao/tixel/dom/d;"

                    , new Object[]{this
                            , newChild
                            , refChild});
        }
        DefaultNode defaultNode = (DefaultNode) newChild;
        DefaultNode replacedNode = (DefaultNode) refChild;

        // refChild must be a current child, and newChild must be detached, unlike appendChild,
        // which detaches the node itself.
        if (this != replacedNode.parentNode) {
            throw new IllegalArgumentException("the reference node is not a child");
        }

        if (null != defaultNode.parentNode) {
            throw new IllegalArgumentException("the node is already attached");
        }

        DefaultNode prev = replacedNode.previousSibling;

        // Inserting before the head makes newChild the head; lastChild never changes here because
        // newChild always lands before an existing child.
        if (null == prev) {
            this.firstChild = defaultNode;
        } else {
            prev.nextSibling = defaultNode;

            defaultNode.previousSibling = prev;
        }

        defaultNode.parentNode = this;

        defaultNode.nextSibling = replacedNode;
        replacedNode.previousSibling = defaultNode;

        ++childCount;
        return defaultNode;
    }

    @Override

    public DomNode replaceChild(
            @NonNull DomNode newChild,
            @NonNull DomNode oldChild) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DomNode) $ipChange.
                    ipc$dispatch("replaceChild.(Lcom/taobao/tixel/dom/d;Lcom/taobao/tixel/dom/d;)Lcom/taobao/tixel/dom/d;"

                    , new Object[]{this
                            , newChild
                            , oldChild});
        }
        DefaultNode replacement = (DefaultNode) newChild;
        DefaultNode current = (DefaultNode) oldChild;
        if (current == replacement) {
            throw new IllegalArgumentException("current and replacement are the same");
        }

        if (this != current.parentNode) {
            throw new IllegalArgumentException("not a child");
        }

        //detach replacement from its current parent, if any.
        DefaultNode parent = replacement.parentNode;
        if (null != parent) {
            parent.removeChild(replacement);
        }

        // Detaching replacement happens before current's neighbours are read, so a replacement
        // taken from this same chain is unlinked first and current's sibling links already reflect
        // that.
        current.parentNode = null;

        replacement.parentNode = this;
        // replacement takes over current's neighbours in both directions; a null neighbour means
        // current was an end, so firstChild or lastChild moves to replacement.
        replacement.previousSibling = current.previousSibling;
        if (null != current.previousSibling) {
            current.previousSibling.nextSibling = replacement;
        } else {
            this.firstChild = replacement;
        }
        replacement.nextSibling = current.nextSibling;
        if (null != current.nextSibling) {
            current.nextSibling.previousSibling = replacement;
        } else {
            this.lastChild = replacement;
        }

        // Leaving current with no links allows it to be inserted anywhere afterwards.
        current.previousSibling = null;
        current.nextSibling = null;

        //note: current is no longer a member.
        return current;
    }

    @JSONField(serialize = false)
    @Override

    public int getLength() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.
                    ipc$dispatch("getLength.()I"

                            , new Object[]{this})).intValue();
        }
        return childCount;
    }

    @JSONField(serialize = false)

    public DefaultNode getPreviousSiblingNode() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DefaultNode) $ipChange.
                    ipc$dispatch("getPreviousSibling.()Lcom/taobao/tixel/dom/impl/DefaultNode;"

                    , new Object[]{this});
        }
        return previousSibling;
    }

    @JSONField(serialize = false)
    @Override

    public DomNode getNextSibling() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DomNode) $ipChange.
                    ipc$dispatch("getNextSibling.()Lcom/taobao/tixel/dom/d;"

                    , new Object[]{this});
        }
        return nextSibling;
    }

    @Override

    public DefaultNode item(
            int index) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DefaultNode) $ipChange.
                    ipc$dispatch("item.(I)Lcom/taobao/tixel/dom/impl/DefaultNode;"

                    , new Object[]{this
                            , Integer.valueOf(index)});
        }
        // Walks index steps from the head: with children A,B,C, index 2 gives C, index 3 or more
        // gives null, and a negative index gives A because the loop never runs; cost grows with
        // the index.
        int i = 0;
        DefaultNode current = firstChild;
        while (i < index && null != current) {
            current = current.nextSibling;
            ++i;
        }
        return current;
    }

    @JSONField(serialize = false)
    @Override

    public boolean hasChildNodes() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.
                    ipc$dispatch("hasChildNodes.()Z"

                            , new Object[]{this});
        }
        return childCount > 0;
    }

    @Override

    public final DefaultNode cloneNode(
            boolean deep) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (DefaultNode) $ipChange.
                    ipc$dispatch("cloneNode.(Z)Lcom/taobao/tixel/dom/impl/DefaultNode;"

                    , new Object[]{this
                            , Boolean.valueOf(deep)});
        }
        try {
            // clone yields a childless, detached copy; a deep copy then clones each child
            // recursively and attaches it with appendChild, which makes the copy its parent, while
            // a shallow copy keeps no children.
            DefaultNode copy = this.clone();
            if (deep) {
                for (DomNode e : this.getChildNodes()) {
                    copy.appendChild(e.cloneNode(deep));
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so Object.clone does not raise this exception; it
            // is wrapped unchecked to keep cloneNode's signature free of it.
            throw new RuntimeException(e);
        }
    }

    @Override

    public Iterator<DefaultNode> iterator() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Iterator) $ipChange.
                    ipc$dispatch("iterator.()Ljava/util/Iterator;"

                    , new Object[]{this});
        }
        // The iterator starts at the head as it is now and follows nextSibling links live, so
        // later changes to the children ahead of it are seen.
        return new NodeIterator(firstChild);
    }

    @JSONField(serialize = false)
    @Override

    public NodeList<DefaultNode> getChildNodes() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (NodeList) $ipChange.
                    ipc$dispatch("getChildNodes.()Lcom/taobao/tixel/dom/f;"

                    , new Object[]{this});
        }
        // Being its own child list, the returned NodeList is live, not a snapshot.
        return this;
    }

    /**
     * Walks a chain of siblings starting at the given node.
     */
    public static class NodeIterator
            implements Iterator {
        transient public static volatile IpChange $ipChange;

        /**
         * Node that the next call returns; null once the chain runs out or when built with a null
         * head.
         */
        private DefaultNode current;

        public NodeIterator(
                DefaultNode first) {
            super();

            this.current = first;
        }


        @Override

        public boolean hasNext() {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                return (Boolean) $ipChange.
                        ipc$dispatch("hasNext.()Z"

                                , new Object[]{this});
            }
            return (null != current);
        }

        @Override

        public Object next() {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                return $ipChange.
                        ipc$dispatch("next.()Ljava/lang/Object;"

                                , new Object[]{this});
            }
            // The raw Iterator form, passing straight through to nextNode.
            return nextNode();
        }

        public DefaultNode nextNode() {
            if (null != $ipChange
                    && $ipChange instanceof IpChange) {
                return (DefaultNode) $ipChange.
                        ipc$dispatch("a.()Lcom/taobao/tixel/dom/impl/DefaultNode;"

                                , new Object[]{this});
            }
            // The successor is saved before returning, so removing the returned node, which clears
            // its nextSibling, does not end the walk early; past the end node is null and reading
            // its link throws NullPointerException, so callers check hasNext first.
            DefaultNode node = current;
            current = node.nextSibling;
            return node;
        }


    }
}
