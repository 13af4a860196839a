/*
 * Element subclass whose handle is always 0; the final override stops subclasses from creating
 * their own handle.
 */
package com.taobao.taopai.stage;

public class ParameterElement extends Element {
    @Override
    public final long createHandle() {
        return 0;
    }
}
