/*
 * Serializable pair of recommendation categories; fastjson's @JSONField binds the numeric JSON
 * keys below to the seeMore and buyMore fields.
 */
package com.taobao.android.detail.sdk.request.market;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarketRecommendResult implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Without this name, fastjson would match the JSON key seeMore instead of the numeric key.
     */
    @JSONField(name = "2015052019")
    public MarketRecommendCategory seeMore;
    @JSONField(name = "2015052020")
    public MarketRecommendCategory buyMore;

    public MarketRecommendResult() {
    }

}
