/*
 * Serializable holder for a count and an identity, both kept as strings, which the constructor
 * sets and which stay public and mutable afterwards.
 */
package com.taobao.taopai.business.request.weitao;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class WeitaoRemainParams implements Serializable {
    public static transient volatile IpChange $ipChange;

    public String weitaoCount;

    public String identity;

    public WeitaoRemainParams(String weitaoCount, String identity) {
        this.weitaoCount = weitaoCount;
        this.identity = identity;
    }
}
