/*
 * Carries the editable subset of an MV list entry as serializable public fields; its four fields
 * match AbsMVPublishData's by name and type.
 */
package com.taobao.android.publisher.service.export.ayscpublish.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * mv版列表编辑数据
 */
public class MVModifyData implements Serializable {
    /**
     * Static, so it is never serialized.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * mv文件cdn存储图片
     */
    public List<String> mPicList;
    /**
     * mv上传视频url cdnUrl
     */
    public String mVideoCdnUrl;
    /**
     * 是否可见
     */
    public int mVisible;
    /**
     * 视频id
     */
    public String mVideoId;
}
