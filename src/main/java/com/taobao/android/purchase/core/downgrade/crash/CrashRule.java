/*
 * Plain holder for a crash threshold: a count and a time window in milliseconds.
 */
package com.taobao.android.purchase.core.downgrade.crash;

import com.android.alibaba.ip.runtime.IpChange;

public class CrashRule {
    public static transient volatile IpChange $ipChange;
    public int count;
    public long windowMillis;
}
