/*
 * Plain holder of three public strings: account type, account and header URL.
 */
package com.taobao.message.datacenter.biz.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ContactVO {
    public static transient volatile IpChange $ipChange;

    public String accountType;
    public String account;
    public String headerUrl;
}
