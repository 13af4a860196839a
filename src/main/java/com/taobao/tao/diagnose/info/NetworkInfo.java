/*
 * Serializable holder of network facts for diagnosis: access type, carrier, IP address, extra text
 * and access speed, each kept as a plain string.
 */
package com.taobao.tao.diagnose.info;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class NetworkInfo implements Serializable
{

    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = 3481757261279886543L;

    /**
     * 网络接入方式
     */
    public String accessType;

    /**
     * 运营商
     */
    public String carrier;

    /**
     * ip地址
     */
    public String ip;

    /**
     * 附加信息
     */
    public String extra;

    /**
     * 网络接入速度
     */
    public String networkSpeed;

}
