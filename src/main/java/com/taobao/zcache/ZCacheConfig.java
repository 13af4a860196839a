/*
 * Plain holder of mutable public settings. The prefixes start null, the update interval starts at
 * 0.0 and manual queue start is false until a caller assigns them.
 */
package com.taobao.zcache;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * ZCache的配置
 */
@Keep
public class ZCacheConfig {
    public static transient volatile IpChange $ipChange;

    /**
     * 正式环境的配置地址前缀
     * */
    public String configPrefixRelease;

    /**
     * 正式环境的zip地址前缀
     * */
    public String zipPrefixRelease;

    /**
     * 配置更新的间隔时间
     */
    public double configUpdateInterval = 0.0D;

    /**
     * 手动开启更新队列
     * 默认关闭
     */
    public boolean manualStartUpdateQueue = false;


}
