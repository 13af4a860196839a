/*
 * Serializable holder for a POI result: status, count, info, infocode and success are kept as raw
 * strings with no numeric or boolean conversion, beside the pois list of WlcPoiNearbyInfo.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PoiKeywordRspData implements Serializable{

    public transient static volatile IpChange $ipChange;

    public String status;
    public String count;
    public String info;
    public String infocode;
    public String success;

    public List<WlcPoiNearbyInfo> pois;
}
