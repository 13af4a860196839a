/*
 * Leaf node whose only setting is an integer effect code, passed straight to its native handle.
 */
package com.taobao.taopai.stage;

public class LegacyEffectElement extends Element {

    @Override
    public long createHandle() {
        return nInitialize();
    }

    public void setEffect(int effect) {
        nSetEffect(handle, effect);
    }

    private static native long nInitialize();

    private static native void nSetEffect(long handle, int effect);
}
