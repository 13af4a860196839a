/*
 * Serializable holder that pairs a success flag with a MarketBagPriceModel and a
 * MarketCouDanShowModel; each field stays null or false until something sets it.
 */
package com.taobao.android.detail.sdk.request.market;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarketBagPrice implements Serializable{
    /**
     * Static fields are never written by Java serialization, so this is not part of the serialized
     * form.
     */
    public static transient volatile IpChange $ipChange;
    public boolean success;
    public MarketBagPriceModel model;
    public MarketCouDanShowModel couDanShow;

    public MarketBagPrice() {
    }

}
