/*
 * Root-style node with its own native handle; children are added through the inherited
 * appendChild.
 */
package com.taobao.taopai.stage;

public class SceneElement extends Element {

    public SceneElement() {
        super();
    }

    @Deprecated
    public void addChild(com.taobao.taopai.stage.Element segment) {
        appendChild(segment);
    }

    @Override
    public long createHandle() {
        return nInitialize();
    }

    private static native long nInitialize();
}
