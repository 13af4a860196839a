/*
 * Pairs the string catString with an int count that starts at 0.
 */
package com.taobao.contacts.data.member;

import com.android.alibaba.ip.runtime.IpChange;

public class CountString {
    public static transient volatile IpChange $ipChange;
    public String catString;
    public int count = 0;
}
