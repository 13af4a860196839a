/*
 * Serializable timing record; face detection time is kept as a double, while beauty time is a
 * long.
 */
package com.taobao.taopai.business.bean.tracker;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TimeUsage implements Serializable {
    public static transient volatile IpChange $ipChange;

    //人脸检测算法耗时统计
    public double faceDetection;
    //美颜耗时
    public long beauty;
}
