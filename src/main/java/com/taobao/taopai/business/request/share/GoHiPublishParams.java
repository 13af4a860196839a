/*
 * Gathers the fields of a video publish request. The constructor sets only the video file id and
 * the cover URL, and leaves every other public field to direct assignment. Any field left unset
 * keeps 0, or null for strings, except where an explicit default is given below.
 */
package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 视频发布参数
 *
 */
public class GoHiPublishParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    // 封面url
    public String coverUrl;
    // 视频文件id
    public String videoFileId;
    // 关联的商品id
    public String itemIds;
    // 视频描述信息
    public String videoDescription;
    // 视频的标题
    public String videoTitle;
    // 关联的话题id
    public long topicId;
    // 经度
    public double longitude;
    // 纬度
    public double latitude;
    // 显示地址
    public String locationAddress;
    // 是否显示定位
    public long showLocation;

    // 关联的TagId
    public String tagIds;

    /**
     * These location fields are separate from longitude, latitude and locationAddress above, and
     * the constructor does not fill them.
     */
    public double locationSelectLongitude;
    public double locationSelectLatitude;
    public String locationId;
    public String locationName;
    public String locationCityName;
    public int locationCityCode;


    public long pre = 0;

    //可见性
    public long visibility = 2;

    //昵称
    public String nickName = null;

    //视频时长
    public long videoDuration = 0;

    //是否同步到微淘
    public int synWeiTao;

    //音乐类型
    public long taoPaiMusicType = 0;
    //音乐id
    public String taoPaiMusicId = null;
    //音乐开始时间
    public long taoPaiMusicTimeStart = 0;
    //音乐结束时间
    public long taoPaiMusicTimeEnd = 0;
    /**
     * This is typed long here, whereas GoHiPublishData returns havanaId as a String; it stays 0
     * until assigned.
     */
    public long havanaId = 0;

    public GoHiPublishParams(String videoFileId, String coverUrl) {
        this.videoFileId = videoFileId;
        this.coverUrl = coverUrl;
    }

}
