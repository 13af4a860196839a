/*
 * Names four compute backends. Their int codes are not contiguous, and createAliNNNet passes type
 * to the native net creator.
 */
package com.taobao.android.alinnkit.core;

import com.android.alibaba.ip.runtime.IpChange;

public enum  AliNNForwardType {
    /**
     * The codes are 0, 3, 4 and 7, not 0 to 3, so index lookups by ordinal() would give the wrong
     * code.
     */
    FORWARD_CPU(0), FORWARD_OPENCL(3), FORWARD_AUTO(4),FORWARD_VULKAN(7);

    public int type;

    AliNNForwardType(int type) {
        this.type = type;
    }

    public static transient volatile IpChange $ipChange;
}
