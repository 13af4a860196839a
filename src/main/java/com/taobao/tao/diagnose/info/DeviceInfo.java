/*
 * Serializable holder of device facts for diagnosis: platform, identifiers, locale, OS, screen,
 * CPU, storage and memory figures, every one a public String except isRoot.
 */
package com.taobao.tao.diagnose.info;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public final class DeviceInfo implements Serializable
{

    public static transient volatile IpChange $ipChange;

    /**
     * Keeps the serialized form stable; changing it makes earlier serialized instances fail to
     * load.
     */
    private static final long serialVersionUID = -5915111521363693607L;

    /**
     * 平台信息
     */
    public String os;

    /**
     * BRAND
     */
    public String brand;

    /**
     * MODEL
     */
    public String model;

    /**
     * 国家英文缩写，如hk,cn
     */
    public String country;

    /**
     * 语言信息
     */
    public String language;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * UTDID
     */
    public String utdid;

    /**
     * IMSI
     */
    public String imsi;

    /**
     * IMEI
     */
    public String imei;

    /**
     * 系统版本
     */
    public String osVersion;

    /**
     * 屏幕分辨率
     */
    public String resolution;

    /**
     * cpu信息
     */
    public String cpu;

    /**
     * sd卡总大小
     */
    public String sdTotalSize;

    /**
     * sd卡可用大小
     */
    public String sdAvailableSize;

    /**
     * 设备总内存大小
     */
    public String totalMemory;

    /**
     * 设备可用内存大小
     */
    public String availableMemory;

    /**
     * 客户端类型(android or ios)
     */
    public String platform;

    /**
     * Boxed Boolean, so besides true and false it can be null, which the primitive type would not
     * allow.
     */
    public Boolean isRoot;

    public String displayOs;

    public String rom;
}
