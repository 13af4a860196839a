/*
 * Ordered list of DomNode items, read by index or by iteration.
 */
package com.taobao.tixel.dom;

public interface NodeList<T extends DomNode> extends Iterable<T> {
    int getLength();

    T item(int index);
}
