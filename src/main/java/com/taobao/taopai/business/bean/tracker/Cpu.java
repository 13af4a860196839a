/*
 * Serializable CPU sample that stores the app's CPU share and its change as floats.
 */
package com.taobao.taopai.business.bean.tracker;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Cpu implements Serializable {
    public static transient volatile IpChange $ipChange;

    //app的cpu占比
    public float use;
    //cpu增量
    public float increment;
}
