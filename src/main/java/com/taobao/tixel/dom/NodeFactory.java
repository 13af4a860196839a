/*
 * Declares how DomNode instances are created by class and adopted.
 */
package com.taobao.tixel.dom;

public interface NodeFactory {

    <T extends DomNode> T createNode(Class<T> clazz);

    <T extends DomNode> T adoptNode(T node);

}
