package com.taobao.tixel.dom;

/**
 * Declares no members of its own beyond DomNode.
 */
public interface ExtendedNode extends DomNode {

}
