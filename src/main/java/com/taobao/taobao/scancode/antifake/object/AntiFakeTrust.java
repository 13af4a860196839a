/*
 * Three outcomes of an anti-fake check: authentic, fake, or an error.
 */
package com.taobao.taobao.scancode.antifake.object;

import com.android.alibaba.ip.runtime.IpChange;

/** 防伪淘宝端的语义 */
public enum AntiFakeTrust {
    AUTHENTIC, FAKE, ERROR;

    public static transient volatile IpChange $ipChange;
}
