/*
 * Holds the videoId returned after a video is saved.
 */
package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 视频保存返回参数
 *
 */
public class VideoSaveResult implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String videoId;
}
