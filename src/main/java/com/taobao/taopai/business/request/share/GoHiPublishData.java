/*
 * Holds the result of a video publish: the havanaId, the new videoId and the shareUrl, all as
 * strings.
 */
package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 视频发布返回参数
 *
 */
public class GoHiPublishData implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String havanaId;
    public String videoId;
    public String shareUrl;
}
