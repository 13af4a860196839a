/*
 * Names four scaling filter modes, with int codes 0 to 3 in a public, non-final type field.
 */
package com.taobao.android.alinnkit.core;

import com.android.alibaba.ip.runtime.IpChange;

public enum AliNNScaleFilterMode {
    NONE(0), LINEAR(1), BILINEAR(2), BOX(3);

    public int type;

    AliNNScaleFilterMode(int type) {
        this.type = type;
    }
    public static transient volatile IpChange $ipChange;
}
