/*
 * Serializable tag entry with a display name, id, label, activity flag, selection flag, an
 * optional TagIcon and a status string that starts as "1". getPostTag and hasTagIcon run their
 * local body only while the $ipChange hook is unset; otherwise the call is forwarded by its
 * signature.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.PostTag;

import java.io.Serializable;

public class TagItem implements Serializable {

    public static transient volatile IpChange $ipChange;
    public boolean activityTag;
    public String articleCount;
    public String displayName;
    public String id;
    public String label;
    public boolean selected;
    public String status = "1";

    public TagIcon tagIcon;
    public Integer tagType;

    public PostTag getPostTag() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PostTag postTag = new PostTag();
            // Fields are copied as they are, nulls included. Unlike NewTagItem, the activity flag
            // and label are carried over too.
            postTag.tagName = this.displayName;
            postTag.tagId = this.id;
            postTag.activityTag = this.activityTag;
            postTag.label = this.label;
            return postTag;
        }
        return (PostTag) ipChange.ipc$dispatch("getPostTag.()Lcom/taobao/android/publisher/base/data/PostTag;", new Object[]{this});
    }

    public boolean hasTagIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TagIcon tagIcon2 = this.tagIcon;
            // Same rule as NewTagItem: the result is false when tagIcon is missing or its img is
            // null or zero-length.
            if (tagIcon2 == null || TextUtils.isEmpty(tagIcon2.img)) {
                return false;
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("hasTagIcon.()Z", new Object[]{this})).booleanValue();
    }
}
