/*
 * Serializable wrapper whose only content is the MarketRecommendResult held in resultValue, which
 * is null until set.
 */
package com.taobao.android.detail.sdk.request.market;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarketRecommendData implements Serializable {

    public static transient volatile IpChange $ipChange;
    public MarketRecommendResult resultValue;

    public MarketRecommendData() {
    }
}
