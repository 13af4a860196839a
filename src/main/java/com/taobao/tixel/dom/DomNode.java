package com.taobao.tixel.dom;

import android.support.annotation.NonNull;

/**
 * A node of the document tree. DefaultNode is the implementation; Node and Node2 are older
 * declarations of the same shape.
 */
public interface DomNode {
    DomNode getParentNode();

    DomNode getFirstChild();

    DomNode getLastChild();

    DomNode getNextSibling();

    NodeList<? extends DomNode> getChildNodes();

    boolean hasChildNodes();

    DomNode cloneNode(boolean deep);

    void appendChild(@NonNull DomNode child);

    void removeChild(@NonNull DomNode child);

    DomNode insertBefore(DomNode newChild, DomNode refChild);

    DomNode replaceChild(@NonNull DomNode newChild, @NonNull DomNode oldChild);
}
