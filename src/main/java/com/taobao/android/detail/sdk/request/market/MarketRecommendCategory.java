/*
 * Serializable recommendation category made of a title, an id and a list of MarketRecommendItem
 * entries.
 */
package com.taobao.android.detail.sdk.request.market;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketRecommendCategory implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String title;
    public String id;
    /**
     * The field is declared as ArrayList, so any list assigned here must be that concrete type; it
     * is null until set.
     */
    public ArrayList<MarketRecommendItem> datalist;

    public MarketRecommendCategory() {
    }

}
