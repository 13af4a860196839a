// Stand-in for the LSDB store's native object base (com.ali.protodb.NativeBridgedObject, outside code: its package holds no first-commit file): it holds the native pointer.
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
