/*
 * Serializable pair of a rendering rate and a time cost for one render stage.
 */
package com.taobao.taopai.business.bean.tracker;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SubRender implements Serializable {
    public static transient volatile IpChange $ipChange;

    public SubRender(int runningRate, double timeUsage) {
        this.runningRate = runningRate;
        this.timeUsage = timeUsage;
    }

    /**
     * Leaves both fields at their defaults of zero, to be filled in later through the public
     * fields.
     */
    public SubRender() {
    }

    //渲染帧率
    public int runningRate;
    //时间消耗
    public double timeUsage;
}
