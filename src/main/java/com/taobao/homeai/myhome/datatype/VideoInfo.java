/*
 * Feed item for a video post: it holds playback data such as URL, size, aspect ratio and duration,
 * along with audit, visibility, lock, publishing and local-upload state, counters, comment avatars
 * and rich-text elements. toString joins most of these into a single line.
 */
package com.taobao.homeai.myhome.datatype;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONArray;

/**
 * 视频贴内容信息
 */
@Keep
public class VideoInfo extends FeedsBase {

    public double process;

    public String videoId;
    public float aspectRatio;
    public boolean passAudit;
    public String postTitle;
    public String myHomeClickUrl;
    public String postTime;
    public String videoUrl;
    public String image;
    public int status;
    public String contentTypeName;
    /**
     * Hides FeedsBase.commentNum, so code that reads through a FeedsBase reference sees the
     * inherited field and not this one.
     */
    public int commentNum;
    public int collectNum;
    public String clickUrl;
    public String phase;
    public boolean inPublishing;
    public int duration;
    /**
     * These defaults stay in place when the deserialized data has no matching key.
     */
    public boolean autoPlay = true;
    public boolean isLocalVideo = false;

    public boolean collect;

    public JSONArray richTextElements;

    public int visible;
    public int unlock;

    /**
     * Static but not final, like UNLOCK below, so neither is a compile-time constant.
     */
    public static int VISIBLE = 1;

    public static int UNLOCK = 1;
    public String[] commentAvatars;

    public int postType;

    public String id;

    public String userId;

    public String contentType;
    public int height;
    public int width;

    public boolean self;//是否是自己的视频
    /**
     * Hides FeedsBase.praiseNum in the same way commentNum does.
     */
    public int praiseNum;

    public int videoStatus;//视频状态

    /**
     * isLocalVideo and aspectRatio have no separator between them, so the text begins like
     * "isLocalVideo:falseaspectRatio:1.5;videoId:...".
     */
    @Override
    public String toString() {
        return "isLocalVideo:" + isLocalVideo + "aspectRatio:" + aspectRatio
                + ";videoId:" + videoId
                + ";postTime:" + postTime
                + ";videoStatus:" + videoStatus
                + ";id:" + id
                + ";contentType:" + contentType
                + ";height:" + height
                + ";image:" + image
                + ";postId:" + postId
                + ";gmtCreate:" + gmtCreate
                + ";myHomeClickUrl:" + myHomeClickUrl
                + ";videoUrl:" + videoUrl
                + ";postTitle:" + postTitle
                + ";contentTypeName:" + contentTypeName
                + ";postType:" + postType
                + ";userId:" + userId
                + ";width:" + width
                + ";self:" + self
                + ";passAudit:" + passAudit;
    }
}
