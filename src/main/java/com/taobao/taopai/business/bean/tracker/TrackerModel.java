/*
 * Serializable bag of public fields that describes one media job for tracking: media type, mission
 * ids, device level, the document, the file source, nested performance, render and usability
 * sections, and free-form business info. No field gets a default here.
 */
package com.taobao.taopai.business.bean.tracker;

import com.taobao.tixel.dom.v1.TixelDocument;

import java.io.Serializable;
import java.util.Map;

public class TrackerModel implements Serializable {

    public static final String MEDIA_TYPE_VIDEO = "video";
    public static final String MEDIA_TYPE_IMAGE = "image";
    public static final String MEDIA_TYPE_UNKNOWN = "unknown";

    //文件类型，视频或图片
    public String mediaType;

    public String missionId;

    public String subMissionId;

    //设备等级
    public int deviceLevel;

    public String missionType;

    public TixelDocument document;

    public String fileSource;


    public Performance performance;

    /**
     * 渲染相关
     */
    public Render render;

    public Usability usability;

    public Map<String, String> bizInfo;

}
