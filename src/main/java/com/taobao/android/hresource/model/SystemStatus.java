/*
 * Mutable holder for one CPU level; @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.taobao.android.hresource.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class SystemStatus {
    public int cpuLevel;
    public static transient volatile IpChange $ipChange;

    public SystemStatus() {
    }
}
