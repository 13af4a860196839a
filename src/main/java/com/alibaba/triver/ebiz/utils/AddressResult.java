/*
 * Holds one shipping address as public string fields that callers fill and read directly, with no
 * validation or derived values, and is serializable for transfer.
 */
package com.alibaba.triver.ebiz.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 收货地址结果
 */
public class AddressResult implements Serializable {
    /**
     * Being static, this field is never part of the serialized address.
     */
    public static transient volatile IpChange $ipChange;

    public String name; // 收货人姓名
    public String telNumber; // 收货人电话
    public String provinceName;
    public String cityName;
    public String countyName;
    public String detailInfo; // 详细收货地址信息
    public String nationalCode;
    /**
     * Coordinates are kept as strings, so callers must parse them before using them as numbers.
     */
    public String latitude;
    public String longitude;
    public String type;
    public String cityCode;
    public String streetCode;
    public String streetName;

}
