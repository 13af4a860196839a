/*
 * Serializable holder for two strings, fullname and phone, each null until set or bound by field
 * name.
 */
package com.alibaba.triver.ebiz.request;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class QueryNameMobileRspData implements Serializable {

    public transient static volatile IpChange $ipChange;

    public String fullname;
    public String phone;
}
