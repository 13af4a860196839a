/*
 * Placeholder node of kind NULL. The private constructor leaves INSTANCE as the only object of
 * this class.
 */
package com.taobao.taopai.scene;

import com.android.alibaba.ip.runtime.IpChange;

public class NullNode extends Node {
    public static transient volatile IpChange $ipChange;

    public static final Node INSTANCE = new NullNode();

    private NullNode() {
        super(NodeKind.NULL);
    }
}
