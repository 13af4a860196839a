/*
 * Plain container node with its own native handle. clearChildren detaches children from the last
 * one back without freeing them, so their handles stay alive until the caller releases them or
 * adds them somewhere else.
 */
package com.taobao.taopai.stage;

public class GroupElement extends Element {

    public GroupElement() {
        super();
    }

    @Override
    public long createHandle() {
        return nInitialize();
    }

    @Deprecated
    public void addChild(com.taobao.taopai.stage.Element element) {
        appendChild(element);
    }

    /**
     * detaches all children without disposing them
     */
    public void clearChildren() {
        Element element;

        while (null != (element = getLastChild())) {
            removeChild(element);
        }
    }

    private static native long nInitialize();
}
