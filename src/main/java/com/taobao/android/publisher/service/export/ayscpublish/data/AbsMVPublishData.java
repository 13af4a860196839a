/*
 * Holds the state of one MV publish as public mutable fields with no logic: local file paths,
 * uploaded CDN results, display data and the request outcome. Callers set and read the fields
 * directly, and Java serialization can carry the object whole.
 */
package com.taobao.android.publisher.service.export.ayscpublish.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding or
 * removing a field changes it.
 */
public class AbsMVPublishData implements Serializable {
    /**
     * Being static, Java serialization never writes it.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 用户头像
     */
    public String mUserAvatar;
    /**
     * 用户
     */
    public String mUserName;
    public String mResPath;

    public String mTemplateId;

    /**
     * 源频路径
     */
    public String mOriginVideoPath;
    /**
     * 混音视频路径
     */
    public String mAudioPath;
    /**
     * 合成视频路径
     */
    public String mComposedVideoPath;
    /**
     * mv文件cdn存储图片
     */
    public List<String> mPicList;
    /**
     * mv上传视频url cdnUrl
     */
    public String mVideoCdnUrl;

    /**
     * 视频宽
     */
    public int mWidth;
    /**
     * 视频高
     */
    public int mHeight;
    /**
     * 是否可见
     */
    public int mVisible;
    /**
     * 视频上传cdn文件id
     */
    public String mVideoCdnFileId;
    /**
     * 发布请求结果
     */
    public boolean mPublishRequestSuccess;

    /**
     * 视频id
     */
    public String mVideoId;
}
