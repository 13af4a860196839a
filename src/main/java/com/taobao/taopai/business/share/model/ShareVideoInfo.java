/*
 * Carries what is known about one video to be shared: local file and cover paths, texts and tags,
 * upload ids, business and topic codes, linked goods, location, size and music track. It is
 * Serializable, but the three timing fields are transient and come back as zero after
 * deserialization. Equality and hash depend only on the local cover path. getAspect renders the
 * stored width and height as a ratio string, and the deprecated setAspectRatio fills them from a
 * ratio code.
 */
package com.taobao.taopai.business.share.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.location.LocationInfo;
import com.taobao.tixel.dom.v1.AudioTrack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareVideoInfo implements Serializable
{
    public static transient volatile IpChange $ipChange;

    /**
     * Values for videoType. An unset int is 0, which matches VIDEO_TYPE_DEFAULT.
     */
    public static final int VIDEO_TYPE_DEFAULT = 0;

    public static final int VIDEO_TYPE_MATERIAL = 1;

    /**
     * Pinned so the stream's class check does not rely on a computed id. Changing it makes objects
     * serialized earlier unreadable.
     */
    private static final long serialVersionUID = -727433472766565251L;

    /**
     * Created empty with each instance, so callers can put entries without a null check.
     */
    public HashMap<String, String> extendParams = new HashMap<String, String>();

    /**
     * length of video
     */
    public int mDuration;

    /**
     * title of video
     */
    public String mTitle;

    /**
     * content of video
     */
    public String mContent;

    /**
     * tags of video
     */
    public List<String> mTags;

    /**
     * the video file local path.
     */
    public String mLocalVideoPath;

    /**
     * coverImage for video preview
     */
    public String mLocalVideoCoverPath;

    /**
     * video id
     */
    public String videoId;

    /**
     * video file id
     */
    public String fileId;

    /**
     * video file url
     */
    public String fileUrl;

    /**
     * time at publish start
     */
    public transient long publishStartTime;

    /**
     * time at video upload start
     */
    public transient long videoUploadStartTime;

    /**
     * time at video poster upload start
     */
    public transient long posterUploadStartTime;

    /**
     * 业务标识
     */
    public String mUploadVideoBizCode;

    public String mBizType;

    /**
     * 用于配置与具体业务相关的逻辑
     */
    public String contentBitCode;

    /**
     * Starts as an empty string rather than null, until fromParams in the builder copies in
     * whatever the params hold.
     */
    public String templateId = "";

    /**
     * 视频来源
     */
    public String srcScene;

    /**
     * 分享场景
     */
    public String bizScene;

    // 统一参数
    public String topicBizId;

    public String topicBizType;

    public String topicId;

    public String activityId;

    /**
     * @see #VIDEO_TYPE_MATERIAL
     * @see #VIDEO_TYPE_DEFAULT
     */
    public int videoType;

    //会话标识
    public String session;

    //要关联到的商品id
    public String itemIds;

    public String recommondIds;

    //要关联到的商品id
    public String cpcItemIds;

    /**
     * 地理位置
     */
    public LocationInfo locationInfo;

    public boolean aiRecommend;

    public String coverUrl;

    public String shareUrl;

    public String rippleType = "itemRelation";

    /**
     * Zero until set. getAspect treats a zero or negative side as unknown.
     */
    public int width;

    public int height;

    public String getAspect() {//视频宽高比
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAspect.()Ljava/lang/String;", new Object[]{this});
        }
        // Both sides are written as stored, not reduced: 720 by 1280 gives "720:1280". If either
        // side is zero or below, the result falls back to "1:1".
        if (width > 0 && height > 0) {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(width).append(":").append(height);
            return stringBuilder.toString();
        } else {
            return "1:1";
        }
    }

    @Deprecated
    public void setAspectRatio(int ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAspectRatio.(I)V", new Object[]{this, new Integer(ratio)});
            return;
        }
        // Maps the old ratio codes to sides: 2 is 1:1, 1 is 9:16, 4 is 16:9 and 8 is 3:4. Any
        // other code leaves width and height unchanged.
        if (2 == ratio) {
            width = 1;
            height = 1;
        } else if (1 == ratio) {
            width = 9;
            height = 16;
        } else if (4 == ratio) {
            width = 16;
            height = 9;
        } else if (8 == ratio) {
            width = 3;
            height = 4;
        }
    }

    /**
     * url 参数
     */
    public Map<String, String> urlParams;

    /**
     * Cover upload is on unless a caller turns it off. Weitao publishing is off unless
     * fromPublishInfo or a caller turns it on.
     */
    public boolean uploadCover = true;

    public boolean publishWeitao = false;

    public AudioTrack audioTrack;

    public String tagName = "";

    public ShareVideoInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // Only the local cover path decides equality, so two infos with different videos but the
        // same cover are equal. Two infos whose covers are both null are equal too.
        ShareVideoInfo that = (ShareVideoInfo) obj;

        return mLocalVideoCoverPath != null ? mLocalVideoCoverPath.equals(that.mLocalVideoCoverPath)
                : that.mLocalVideoCoverPath == null;

    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Hashes the same field that equals compares, which keeps the two consistent. A null path
        // hashes to 0.
        return mLocalVideoCoverPath != null ? mLocalVideoCoverPath.hashCode() : 0;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Prints only the video path, the cover path and the video id.
        final StringBuilder sb = new StringBuilder();
        sb.append("ShareVideoInfo{");
        sb.append("mLocalVideoPath='").append(mLocalVideoPath).append('\'');
        sb.append(", mLocalVideoCoverPath='").append(mLocalVideoCoverPath).append('\'');
        sb.append(", videoId='").append(videoId).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
