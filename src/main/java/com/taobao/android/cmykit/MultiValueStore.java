/*
 * Holds a HashMap from each string key to a set of values of any type, created with initial
 * capacity 8.
 */
package com.taobao.android.cmykit;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MultiValueStore {
    public static transient volatile IpChange $ipChange;
    private Map<String, Set<Object>> valueSets = new HashMap<>(8);
}
