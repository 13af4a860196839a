/*
 * check() returns its argument when it is true; otherwise fail() throws IllegalStateException with
 * String.valueOf(msg), so a null message gives "null".
 */
package com.taobao.gpuview;

public final class Preconditions {

    public static final boolean check(boolean value, Object msg) {
        if (!value) {
            fail(msg);
        }
        return value;
    }

    public static final void fail(Object msg) {
        throw new IllegalStateException(String.valueOf(msg));
    }

}
