/*
 * States that ClipManager.getClipState reports for a clip index.
 */
package com.taobao.taopai.clip;

import com.android.alibaba.ip.runtime.IpChange;

public enum ClipState {
    CAPTURING,
    READY,
    SELECTED;

    public static transient volatile IpChange $ipChange;
}
