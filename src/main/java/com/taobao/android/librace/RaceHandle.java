/*
 * Holds a native object pointer plus the pointer of its owning context, treating the pair as
 * usable only when both are positive; finalization runs reset.
 */
package com.taobao.android.librace;

public abstract class RaceHandle {
    public long handle = -1;
    public long contextHandle = -1;

    public void checkValid() {
        if (!isValid()) {
            throw new IllegalStateException("race handler error");
        }
    }

    public void reset() {
        handle = -1;
    }

    public boolean isValid() {
        return handle > 0 && contextHandle > 0;
    }


    @Override
    public void finalize() {
        reset();
    }
}
