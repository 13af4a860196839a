/*
 * Names four rotations; each type field holds the angle in degrees rather than an index.
 */
package com.taobao.android.alinnkit.core;

import com.android.alibaba.ip.runtime.IpChange;

public enum AliNNRotateType {
    Rotate0(0), Rotate90(90), Rotate180(180), Rotate270(270);


    public int type;

    AliNNRotateType(int type) {
        this.type = type;
    }

    public static transient volatile IpChange $ipChange;
}
