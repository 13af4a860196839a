/*
 * Groups one device, network, app and native feedback record with a free-form business string into
 * a single serializable diagnosis object.
 */
package com.taobao.tao.diagnose.info;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class DiagnoseInfo implements Serializable
{

    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = 4383900684835957657L;

    public DeviceInfo deviceInfo;

    public NetworkInfo networkInfo;

    public AppInfo appInfo;

    public NativeFeedBackInfo nativeFeedBackInfo;

    /**
     * 业务扩展信息
     */
    public String bizInfo;

}
