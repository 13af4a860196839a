/*
 * Holds one article result, with its pictures, card attributes and author, and picks its span type
 * from contentType.
 */
package com.taobao.homeai.search.ui.bean;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果之文章数据
 */
public class SearchArticleBean extends BaseSearchBean {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    public String readNum;
    public String bgColor;
    public String title;

    public List<String> cardAttributes;
    public List<Pics> pics;
    public String content;
    public String postTitle;
    public String postId;
    public String clickUrl;

    /**
     * contentType 为此值时使用单独的展示类型
     */
    private static final String USER_IMAGE_TEXT_TYPE = "7";

    public String contentType;
    public String tagIcon;
    public String tagTitle;
    /**
     * 作者信息
     */
    public Author author;
    public int imageTextType;

    public String componentName;

    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSpanType.()I", new Object[]{this})).intValue();
        }

        // Only a contentType equal to "7" selects span type 9; any other value, including null or
        // empty, gives 3.
        if (!TextUtils.isEmpty(contentType) && USER_IMAGE_TEXT_TYPE.equals(contentType)) {
            return 9;
        }
        return 3;
    }

    /**
     * These are inner classes, so each Author or Pics instance is tied to an enclosing
     * SearchArticleBean.
     */
    public class Author implements Serializable {

        public static transient volatile /* synthetic */ IpChange $ipChange;

        public String displayName;
        public String avatar;
    }

    public class Pics implements Serializable {

        public static transient volatile /* synthetic */ IpChange $ipChange;

        /**
         * Whether this picture is the cover, alongside its image string and its pixel height and
         * width.
         */
        public boolean cover;
        public String image;
        public int height;
        public int width;
    }

}
