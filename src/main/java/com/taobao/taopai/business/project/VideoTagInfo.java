/*
 * Serializable record of a tag on a video's time span, holding the tag's id.
 */
package com.taobao.taopai.business.project;

import java.io.Serializable;

public class VideoTagInfo implements Serializable {
    public int startTime;// 开始时间
    public int endTime;// 结束时间
    public String tag;// 标签
    public String mainCateId;// 标签id
}
