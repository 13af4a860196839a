/*
 * Serializable holder for the address record that AddAddrResponseParser binds from a response's
 * "data" object by matching field names; every field, coordinates and distance included, is kept
 * as a String.
 */
package com.alibaba.triver.ebiz.request;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AddAddrRspData implements Serializable {

    public transient static volatile IpChange $ipChange;

    public String fullName;
    public String mobile;
    public String addressId;
    public String city;
    public String province;
    public String cityCode;
    public String area;
    public String address;
    public String available;
    public String lng;
    public String lat;
    public String street;
    public String distance;
}
