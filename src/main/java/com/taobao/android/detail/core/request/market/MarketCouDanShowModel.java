/*
 * Serializable holder of three public Strings, URL, msg and buttonMsg, with no methods or
 * validation.
 */
package com.taobao.android.detail.core.request.market;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarketCouDanShowModel implements Serializable{

    public transient static volatile IpChange $ipChange;

    public String URL;

    public String msg;

    public String buttonMsg;

}
