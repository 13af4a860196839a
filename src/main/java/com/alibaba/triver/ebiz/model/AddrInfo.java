/*
 * Carries one delivery address as plain public string fields with no logic of its own; every field
 * starts null until assigned.
 */
package com.alibaba.triver.ebiz.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AddrInfo implements Serializable {

    /**
     * Static and transient, so it is never written with a serialized instance, and nothing in this
     * class reads it.
     */
    public static transient volatile IpChange $ipChange;

    public String fullName; // 真实姓名

    public String province; // 省

    public String town;

    public String area;

    public String divisionCode; // 省区域编码

    public String townDivisionCode;

    public String addressDetail; // 地址

    public String post; // 邮政编码

    public String mobile;

    public String deliverId;

    public String city;
    public String status;
    public String addressType;
}
