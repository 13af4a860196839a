/*
 * Serializable record of one video entry: title, sub title, topic and material ids, plus links for
 * head picture, image, material and video.
 */
package com.taobao.taopai.business.request.faceswap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String headPic;
    public String imageUrl;
    public String materialId;
    public String materialUrl;
    public String subTitle;
    public String title;
    public String topicId;
    public String videoUrl;
}
