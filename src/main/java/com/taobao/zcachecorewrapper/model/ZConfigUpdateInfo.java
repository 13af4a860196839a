/*
 * Holds one config update result in public fields: error code, message, location version, next
 * version and URL.
 */
package com.taobao.zcachecorewrapper.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ZConfigUpdateInfo {
    public static transient volatile IpChange $ipChange;

    public int errCode;
    public String errMsg;
    public String locationVersion;
    public String nextVersion;
    public String url;
}
