/*
 * Pairs a business type string with a nullable integer business payload, serializable for
 * transfer.
 */
package com.taobao.homeai.collaboration.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BizModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public Integer bizData;
    public String bizType;
}
