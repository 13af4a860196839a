/*
 * A mutable pair of public int fields, both starting at zero.
 */
package com.taobao.android.dinamicx;

import com.android.alibaba.ip.runtime.IpChange;

public class IntPair {
    public static transient volatile IpChange $ipChange;

    public int first;
    public int second;
}
