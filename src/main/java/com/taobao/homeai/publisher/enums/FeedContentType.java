/*
 * Maps each feed content kind to a wire string, an integer code and a component name.
 * getFeedContentType turns an integer code back into a constant by scanning all values in
 * declaration order, and returns null when nothing matches.
 */
package com.taobao.homeai.publisher.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 *          image_post(图文发表请求)
 *          content_type: 'post'
 *
 *          video_post(视频发表请求)
 *          content_type: 'video'
 */
public enum FeedContentType {
    /**
     * The codes are not contiguous (1, 2, 7, 10), so lookups must go by the type field and not by
     * ordinal.
     */
    POST("post",1,"detail_feed_image_post"),
    VIDEO("video",2,"detail_feed_video_post"),
    IMAGE_TEXT("article", 7,"detail_feed_article"),
    TEXT("text",10,"detail_feed_text");

    public static transient volatile IpChange $ipChange;
    /**
     * Component name paired with this kind, for example detail_feed_video_post for VIDEO.
     */
    public String componentName;
    public int type;
    public String typeName;

    FeedContentType(String typeName, int type, String componentName) {
        this.typeName = typeName;
        this.type = type;
        this.componentName = componentName;
    }

    /**
     * For example, 7 yields IMAGE_TEXT, while 3 matches nothing and yields null, so callers must
     * handle a null result.
     */
    public static FeedContentType getFeedContentType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FeedContentType[] stages = values();
            for (FeedContentType stage : stages) {
                if (stage.type == type) {
                    return stage;
                }
            }
            return null;
        }
        // When an IpChange is installed, the lookup is forwarded to it and its result is cast
        // back, skipping the local scan.
        return (FeedContentType) ipChange.ipc$dispatch("getFeedContentType.(I)Lcom/taobao/homeai/publisher/enums/FeedContentType;", new Object[]{new Integer(type)});
    }

    public static Object ipc$super(FeedContentType feedContentType, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/enums/FeedContentType"));
    }
}
