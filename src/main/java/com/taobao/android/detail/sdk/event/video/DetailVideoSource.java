/*
 * Where a detail video comes from: the gallery, the description, or unknown.
 */
package com.taobao.android.detail.sdk.event.video;

import com.android.alibaba.ip.runtime.IpChange;

public enum DetailVideoSource {
    GALLERY, DESC, UNKNOWN;

    public static transient volatile IpChange $ipChange;
}
