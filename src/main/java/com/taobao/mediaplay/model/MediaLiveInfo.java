/*
 * Describes a live stream: flags for H.265 coding, edge PCDN use and rate adaptation, plus a list
 * of stream entries by quality.
 */
package com.taobao.mediaplay.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 直播地址信息
 */
public class MediaLiveInfo implements Serializable {

    /**
     * Being transient, it is left out when the object is serialized.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 是否是h265编码的流
     */
    public boolean h265;
    /**
     * 是否使用edge pcdn
     */
    public boolean edgePcdn;
    /**
     * 是否支持码率自适应
     */
    public boolean rateAdapte;
    /**
     * 直播地址
     */
    public ArrayList<QualityLiveItem> liveUrlList;
}
