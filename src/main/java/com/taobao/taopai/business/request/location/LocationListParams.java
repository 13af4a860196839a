/*
 * Location search parameters for a city code, a coordinate, keywords and paging; the constructor
 * copies every argument into its field.
 */
package com.taobao.taopai.business.request.location;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class LocationListParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String cityCode;
    public double lat;
    public String keywords;
    public double lon;
    public int pageNo;
    public int pageSize;

    public LocationListParams(String cityCode, double lat, double lon, String keywords, int pageNo, int pageSize) {
        // These starting values for lat, lon, keywords and cityCode are all overwritten by the
        // arguments below, so a null keywords or cityCode argument stays null.
        this.lat = 30.280269d;
        this.lon = 120.028225d;
        this.keywords = "";
        this.cityCode = "";
        this.lat = lat;
        this.lon = lon;
        this.keywords = keywords;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.cityCode = cityCode;
    }
}
