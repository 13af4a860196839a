// Stand-in for the file-cache SDK's copy of Fresco's argument checks (com.taobao.alivfssdk.fresco.common.internal.Preconditions)
package com.taobao.alivfssdk.fresco.common.internal;

public class Preconditions {
    /** The reference itself; a null one throws NullPointerException. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
