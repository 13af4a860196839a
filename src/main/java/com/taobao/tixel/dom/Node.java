/*
 * Tree node that is read through its sibling, parent and child getters and is edited in place by
 * inserting, replacing, removing or appending children. The flag passed to cloneNode chooses
 * whether children are copied too.
 */
package com.taobao.tixel.dom;

import android.support.annotation.NonNull;

public interface Node {
    Node getNextSibling();

    Node getParentNode();

    Node getFirstChild();

    Node getLastChild();

    NodeList<? extends Node> getChildNodes();

    Node cloneNode(boolean deep);

    Node insertBefore(Node newChild, Node refChild);

    Node replaceChild(@NonNull Node newChild, @NonNull Node oldChild);

    void removeChild(@NonNull Node child);

    void appendChild(@NonNull Node child);

    boolean hasChildNodes();
}
