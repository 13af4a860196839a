/*
 * Post data for a feed item: text and rich-text elements, a text style, pictures with size and
 * colour, picture rules, an emotion image, mentioned users and publishing state, on top of the
 * shared feed fields. Nested Pic, PostEmotion and User hold the parts of a post, and toString
 * builds a readable dump of most fields, rendering each picture through Pic.toString.
 */
package com.taobao.homeai.myhome.datatype;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.homeai.myhome.rule.vo.PicRuleVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的家帖子信息
 */
@Keep
public class PostInfo extends FeedsBase {

    /**
     * Static but not final, so it is not a compile-time constant and cannot be a switch case
     * label.
     */
    public static int STATUS_DELETE = -1;

    @Keep
    public static class Pic implements Serializable {
        public String image;
        public String orignalImage;
        public int width;
        public int height;
        public String contentType;
        public String mainColor;

        /**
         * contentType is a field of Pic but is left out of this text.
         */
        @Override
        public String toString() {
            return "pic{" +
                    "image=" + image +
                    ", orignalImage=" + orignalImage +
                    ", width=" + width +
                    ", height=" + height +
                    ", mainColor=" + mainColor +
                    '}';
        }
    }

    @Keep
    public static class PostEmotion implements Serializable {
        public String imageUrl;
    }

    /** A user the post mentions (@). */
    @Keep
    public static class User implements Serializable {
        public String displayName;
        public String userId;
        public String clickUrl;
    }

    public ArrayList<Pic> pics;
    public ArrayList<PicRuleVO> picRules;
    public String content;
    public int status;
    public JSONArray richTextElements;
    public StyleTemplateModel textStyle;
    public boolean inPublishing;
    public String userId;
    public String clickUrl;
    public String myHomeClickUrl;
    public PostEmotion postEmotion;
    public ArrayList<User> atUsers;

    /**
     * Both picture lists start empty, so a new object can be iterated without a null check, though
     * a later assignment can still set them to null.
     */
    public PostInfo() {
        pics = new ArrayList<Pic>();
        picRules = new ArrayList<>();
    }

    /**
     * Prints the shared FeedsBase fields and then the post fields; textStyle, picRules,
     * postEmotion and atUsers are not printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PostInfo{");
        builder.append("month=").append(month).append(", ");
        builder.append("day=").append(day).append(", ");
        builder.append("gmtCreate=").append(gmtCreate).append(", ");
        builder.append("dynamicType=").append(dynamicType).append(", ");
        builder.append("postId=").append(postId).append(", ");
        builder.append("originId=").append(originId).append(", ");
        builder.append("localId=").append(localId).append(", ");
        builder.append("showDate=").append(showDate).append(", ");
        builder.append("content=").append(content).append(", ");
        builder.append("clickUrl=").append(clickUrl).append(", ");
        builder.append("myHomeClickUrl=").append(myHomeClickUrl).append(", ");
        builder.append("status=").append(status).append(", ");
        builder.append("inPublishing=").append(inPublishing).append(", ");
        builder.append("userId=").append(userId).append(", ");
        builder.append("richTextElements=").append(richTextElements).append(", ");
        builder.append("pics=").append("[");
        // A null or empty list gives "pics=[]}". Otherwise every entry, the last included, is
        // followed by ", ", so two pictures give "pics=[pic{...}, pic{...}, ]}".
        if (pics != null && pics.size() > 0) {
            for (Pic pic : pics) {
                builder.append(pic).append(", ");
            }
        }
        builder.append("]}");
        return builder.toString();
    }
}
