/*
 * Names two tensor memory layouts, each with a fixed int code in a public, non-final type field.
 */
package com.taobao.android.alinnkit.core;

import com.android.alibaba.ip.runtime.IpChange;

public enum AliNNBufferType {
    NCHW(0), NHWC(1);

    public int type;

    AliNNBufferType(int type) {
        this.type = type;
    }

    public static transient volatile IpChange $ipChange;

}
