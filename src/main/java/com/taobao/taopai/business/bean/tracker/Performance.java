/*
 * Groups memory, CPU and battery samples into one serializable performance record; each part stays
 * null until assigned.
 */
package com.taobao.taopai.business.bean.tracker;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

//性能指标
public class Performance implements Serializable {
    public static transient volatile IpChange $ipChange;

    public Memory memory;
    public Cpu cpu;
    public Batteries batteries;
}
