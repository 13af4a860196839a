package com.taobao.tixel.dom;

import android.support.annotation.NonNull;

/**
 * A tree node, similar to a w3c dom node but much simplified.
 */
public interface Node2 {

    /**
     * Implementations in this package return null for a detached node, and for missing first or
     * last children or next siblings.
     */
    Node2 getParentNode();

    Node2 getFirstChild();

    Node2 getLastChild();

    void appendChild(@NonNull Node2 node);

    void removeChild(@NonNull Node2 node);

    Node2 replaceChild(@NonNull Node2 newChild, @NonNull Node2 oldChild);

    Node2 getNextSibling();

    NodeList getChildNodes();

    boolean hasChildNodes();

    Node2 cloneNode();
}
