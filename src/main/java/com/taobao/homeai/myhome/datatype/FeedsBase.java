/*
 * Serializable base for feed items that holds the fields every kind of item shares: a type code,
 * post identifiers, date display values, counters and tracking values. Post, video, room and
 * member classes extend it, and dynamicType records which kind an item is.
 */
package com.taobao.homeai.myhome.datatype;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class FeedsBase implements Serializable {
    /**
     * Negative and positive codes share one field, and the positive values are not contiguous (1,
     * 2, 7, 10), so code branching on them cannot assume a range.
     */
    public static final int TYPE_TEXT = -1;
    public static final int TYPE_MODIFY_NICK = -2;
    public static final int TYPE_CHOICE_INTEREST = -3;
    public static final int TYPE_FOLLOW_ACCOUNTS = -4;
    public static final int TYPE_POST = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_IMAGE_TEXT = 7;
    public static final int TYPE_POST_TEXT = 10;

    /**
     * Source retention means only lint checks assignments to dynamicType against this set, and
     * nothing enforces it at runtime.
     */
    @IntDef(value = {TYPE_TEXT, TYPE_MODIFY_NICK, TYPE_CHOICE_INTEREST, TYPE_FOLLOW_ACCOUNTS, TYPE_POST,
            TYPE_VIDEO, TYPE_IMAGE_TEXT, TYPE_POST_TEXT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DinamicType {
    }

    public int month;

    public int day;

    //动态类型
    public @DinamicType
    int dynamicType;

    //帖子id
    public String postId;

    //原帖的id
    public String originId;

    //本地帖子id
    public String localId;

    //相册id
    public String albumId;

    //是否显示日期
    public boolean showDate;

    //点赞数
    public int praiseNum;

    //评论数
    public int commentNum;

    //动态日志埋点
    public String requestId;
    public int utIndex;

    /**
     * Kept apart from dynamicTime below, so the two times can differ.
     */
    public long gmtCreate;

    /**
     * The time of the post (ms), from which the feeds' date header and cells take month and day.
     */
    public long dynamicTime;
}
