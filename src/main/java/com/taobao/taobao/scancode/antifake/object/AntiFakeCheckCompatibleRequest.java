/*
 * Describes the anti-fake compatibility check request sent through mtop: the API name, version and
 * session flags, then the scanned code URL with a location reading.
 */
package com.taobao.taobao.scancode.antifake.object;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 防伪请求
 */
public class AntiFakeCheckCompatibleRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * 此对象属性名称按照接口规定命令，请勿随意更改
     */
    public String API_NAME = "com.taobao.antifake.checkCompatible";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    /**
     * Longitude and latitude are whole-number longs, while accuracy is a double; all three stay 0
     * until set.
     */
    public long lng = 0;
    public double acc = 0;
    public long lat = 0;
    public String scanCodeUrl = null;
}
