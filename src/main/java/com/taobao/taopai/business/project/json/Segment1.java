/*
 * Serializable description of one render segment. It gives a source path, the segment's place on
 * the timeline (startTime, duration) and the source range it uses (inPoint to outPoint); nothing
 * here enforces any relation between them.
 */
package com.taobao.taopai.business.project.json;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 视频渲染段
 */
public class Segment1 implements Serializable {
    public static transient volatile IpChange $ipChange;

    public String path;

    /**
     * 该片段的时间长度
     */
    public float duration;
    /**
     * 该片段在时间线上的起点
     */
    public float startTime;
    public int usage;

    /**
     * 该片段使用原资源的区间起点
     */
    public float inPoint;
    /**
     * 该片段使用原资源的区间点
     */
    public float outPoint;
}
