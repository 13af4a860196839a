/*
 * Holder of one string key and an untyped value, both public and unset until assigned.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

public class KeyValue {
    public static transient volatile IpChange $ipChange;

    public Object value;
    public String key;
}
