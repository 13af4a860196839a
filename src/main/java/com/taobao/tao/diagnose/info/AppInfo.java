/*
 * Serializable holder of app-side diagnostic values kept as strings with no logic: version, build,
 * process name and memory, channel, app key, package tag and user nick.
 */
package com.taobao.tao.diagnose.info;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AppInfo implements Serializable
{

    public static transient volatile IpChange $ipChange;

    /**
     * Fixed so that instances serialized earlier still load after fields change; a different value
     * makes Java reject them.
     */
    private static final long serialVersionUID = -4110984618414317285L;

    /**
     * App Version,3位，如5.4.0
     */
    public String appVersion;

    /**
     * 构建版本号
     */
    public String appBuildVersion;

    /**
     * 当前进程名称
     */
    public String processName;

    /**
     * 进程当前的内存情况
     */
    public String processMemory;

    /**
     * 渠道信息
     */
    public String channel;

    /**
     * apkkey
     */
    public String appKey;
    /**
     * 打包信息
     */
    public String packageTag;

    /**
     * 用户昵称
     */
    public String userNick;

}
