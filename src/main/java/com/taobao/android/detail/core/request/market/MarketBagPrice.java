/*
 * Serializable bag-price result with public fields: a success flag, a MarketBagPriceModel and a
 * MarketCouDanShowModel.
 */
package com.taobao.android.detail.core.request.market;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarketBagPrice implements Serializable{

    public transient static volatile IpChange $ipChange;

    public boolean success;

    public MarketCouDanShowModel couDanShow;

    public MarketBagPriceModel model;

}
