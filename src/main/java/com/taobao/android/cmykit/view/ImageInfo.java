/*
 * A serializable record of one picture or video item, holding remote and local paths, video
 * metadata and size fields. It also holds a lazily created map of extra attributes, reached
 * through typed get, has and set helpers.
 */
package com.taobao.android.cmykit.view;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImageInfo implements Serializable {
    public String snapUrl;//插入缩略图
    public String url;//图片实际下载地址
    public String thumbUrl;
    public String thumbnail;
    public String videoCoverUrl;

    public String imgPath; // 用以存储 发布产品 中的本地图片
    public String filterName; // 用以存储 发布产品 中的滤镜名称
    public String measure; //{"width":200, "height":500}

    public String videoPath; // 上传文件对应的path 没有上传前为videoCoverUrl 后为videoObject
    public String videoObject;
    /**
     * This stays null until setExtendAttr first runs; both getters treat null as an empty map.
     */
    private Map<String, Object> androidExtendAttr;
    public String videoUrl; // 视频地址
    public String videoOriginPath; //视频原始地址，用来校验视频是否修改过也是视频列表中当前选中视频的唯一标志
    public String videoMD5; //视频上传md5
    public String videoMD5Fix; //md5修正值 基于视频本身md5 视频修改后变动
    public Integer type = 0;//(num) 0:图片 1:视频
    public int ratio;//视频画幅比例
    public int videoRotate; // 视频旋转角度
    public Long videoLength;//视频时长 单位ms
    public Long videoId;//视频ID
    public Map<String, String> videoExtra;// 视频附加信息

    public int widthSize;//图片宽
    public int heightSize;//图片高

    public Boolean isDeleted;

    public boolean isQrCode;

    /**
     * 主视频,上传封面视频时使用
     */
    public boolean major;

    public boolean show;

    /**
     * The cast is unchecked, so asking for the wrong type fails where the result is assigned, not
     * here; an absent key and a null map both give null.
     */
    public <T extends Object> T getExtendAttr(String key) {
        if (androidExtendAttr == null) {
            return null;
        }
        return (T) androidExtendAttr.get(key);
    }

    public boolean hasExtendAttr(String key) {
        if (androidExtendAttr == null) {
            return false;
        }
        // Unlike getExtendAttr, this tells a key stored with a null value apart from an absent
        // key.
        return androidExtendAttr.containsKey(key);
    }

    public <T extends Object> void setExtendAttr(String key, T value) {
        if (androidExtendAttr == null) {
            androidExtendAttr = new HashMap<>();
        }
        androidExtendAttr.put(key, value);
    }

}
