package com.ali.protodb;

/**
 * Base of the LSDB store's objects that live on the native side (written from LSDBInputStream):
 * it holds the native object's pointer.
 */
public class NativeBridgedObject {
    protected final long nativePtr;

    public NativeBridgedObject(long ptr) {
        this.nativePtr = ptr;
    }
}
