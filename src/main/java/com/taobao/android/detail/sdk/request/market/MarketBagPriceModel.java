/*
 * Serializable value object for a bag price: an item count, a free-postage flag and the price,
 * which is kept as a String.
 */
package com.taobao.android.detail.sdk.request.market;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarketBagPriceModel implements Serializable {

    public static transient volatile IpChange $ipChange;
    public int num;
    public boolean postFree;
    public String price;

    public MarketBagPriceModel() {
    }

}
