/*
 * Plain holder pairing a key with a value; it has no behavior.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

public class SqlArgument {
    public static transient volatile IpChange $ipChange;
    public String key;
    public Object value;
}
