/*
 * Serializable holder with the same shape as PoiKeywordRspData: the five status fields, count
 * included, stay unconverted strings, and pois holds WlcPoiNearbyInfo entries.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PoiNearbyRspData implements Serializable{

    public transient static volatile IpChange $ipChange;

    public String status;
    public String count;
    public String info;
    public String infocode;
    public String success;

    public List<WlcPoiNearbyInfo> pois;
}
