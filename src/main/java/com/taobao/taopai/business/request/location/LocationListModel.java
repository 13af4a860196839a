/*
 * Serializable page of results holding a LocationInfo list together with the page number and a
 * maxPage value.
 */
package com.taobao.taopai.business.request.location;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class LocationListModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public int maxPage;
    public List<LocationInfo> model;
    public int pageNo;
}
