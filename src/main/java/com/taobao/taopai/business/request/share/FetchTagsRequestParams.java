/*
 * Holds the parameters of a tag-fetch request. The nested TagJson is turned into a JSON string
 * when the object is built, so the request carries tagJson as text rather than as an object. The
 * four-argument constructor chains to the three-argument one and only adds userId.
 */
package com.taobao.taopai.business.request.share;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;

/**
 * 请求标签的request参数
 */
public class FetchTagsRequestParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String bizType;
    public String tagType;
    public String tagJson;
    public String userId;
    public static final String TYPE_HEAD_ANCHOR = "headAnchor";
    public static final String TYPE_CATEGORY = "categoryTag";
    //店铺相册标签
    public static final String TYPE_SHOP_ALBUM = "shopAlbum";

    /**
     * 获取标签的请求params
     */
    public FetchTagsRequestParams(String bizType) {
        // With this constructor, tagType, tagJson and userId stay null.
        this.bizType = bizType;
    }

    /**
     * 获取标签的请求，tagJson序列化为json字符串
     */
    public FetchTagsRequestParams(String bizType, String tagType, TagJson tagJson) {
        this.bizType = bizType;
        this.tagType = tagType;
        // The JSON is serialized once, here, so later edits to the passed TagJson do not change
        // this string.
        this.tagJson = JSON.toJSONString(tagJson);
    }

    /**
     * 获取标签的请求，附带userId
     */
    public FetchTagsRequestParams(String bizType, String tagType, TagJson tagJson, String userId) {
        this(bizType, tagType, tagJson);
        this.userId = userId;
    }

    public static class TagJson implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String categoryId;
        public Map<String, String> urlParams;

        public TagJson(String categoryId) {
            this.categoryId = categoryId;
        }


    }

}
