/*
 * Serializable memory sample with three float figures: the app's share, the overall share, and
 * growth over a baseline.
 */
package com.taobao.taopai.business.bean.tracker;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Memory implements Serializable {
    public static transient volatile IpChange $ipChange;

    //当前内存占比
    public float appUsage;
    //总体内存占比
    public float remain;
    //基线以上的增加的内存
    public float increment;
}
