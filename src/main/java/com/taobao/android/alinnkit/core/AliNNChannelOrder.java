/*
 * Names two pixel channel conversions, each with a fixed int code in a public, non-final type
 * field.
 */
package com.taobao.android.alinnkit.core;

import com.android.alibaba.ip.runtime.IpChange;

public enum AliNNChannelOrder {
    PIXEL_RGBA2BGR(0), PIXEL_RGBA2RGB(1);


    public int type;

    AliNNChannelOrder(int type) {
        this.type = type;
    }

    public static transient volatile IpChange $ipChange;
}
