/*
 * Serializable battery snapshot for performance tracking, holding an integer remaining figure and
 * a text usage summary.
 */
package com.taobao.taopai.business.bean.tracker;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Batteries implements Serializable {
    public static transient volatile IpChange $ipChange;

    //剩余电量（剩余毫安法时/总毫安法时
    public int remain;
    //电量统计
    public String usage;
}
