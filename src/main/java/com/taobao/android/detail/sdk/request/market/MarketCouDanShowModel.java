/*
 * Serializable set of three display strings, a URL, a button message and a message, each null
 * until it is assigned.
 */
package com.taobao.android.detail.sdk.request.market;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarketCouDanShowModel implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String URL;
    public String buttonMsg;
    public String msg;

    public MarketCouDanShowModel() {
    }

}
