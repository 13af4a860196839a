/*
 * Serializable holder for a list of WlcPoiNearbyInfo entries under the field name pois, so JSON
 * binding by name fills it from a "pois" array.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PoiIdSearchRspData implements Serializable{

    public transient static volatile IpChange $ipChange;

    public List<WlcPoiNearbyInfo> pois;
}
