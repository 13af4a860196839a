/*
 * Pairs a count with a list of integer values; both start unset, 0 and null.
 */
package com.taobao.android.shake.api.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ShakeState {
    public static transient volatile IpChange $ipChange;
    public int count;
    public List<Integer> values;

    public ShakeState() {
    }
}
