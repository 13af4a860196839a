/*
 * Names four flip options, with int codes 0 to 3 held in a public, non-final type field.
 */
package com.taobao.android.alinnkit.core;

import com.android.alibaba.ip.runtime.IpChange;

public enum AliNNFlipType {
    FLIP_NONE(0), FLIP_X(1), FLIP_Y(2),FLIP_XY(3);

    public int type;

    AliNNFlipType(int type) {
        this.type = type;
    }
    public static transient volatile IpChange $ipChange;
}
