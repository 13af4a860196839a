/*
 * Serializable description of one place: id, name, address, city code and name, and latitude and
 * longitude kept as strings; type starts as "poi".
 */
package com.taobao.taopai.business.request.location;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class LocationInfo implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String address;
    public String cityCode;
    public String cityName;
    public String id;
    public String latitude;
    public String longitude;
    public String name;
    public String type = "poi";
}
