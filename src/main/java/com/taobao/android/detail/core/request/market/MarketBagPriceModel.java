/*
 * Serializable holder of a price String, an int num and a postFree flag, with no methods.
 */
package com.taobao.android.detail.core.request.market;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarketBagPriceModel implements Serializable{

    public transient static volatile IpChange $ipChange;

    public String price;

    public int num;

    public boolean postFree;

}
