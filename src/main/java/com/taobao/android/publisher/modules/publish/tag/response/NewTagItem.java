/*
 * Serializable entry pairing a NewTopicInfo with an optional TagIcon, a content count string and
 * an int status that starts at 1. getPostTag turns the topic into a PostTag, and hasTagIcon tells
 * whether an icon image is present. Both methods run their local body only while the $ipChange
 * hook is unset; otherwise the call is forwarded by its signature.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.PostTag;

import java.io.Serializable;

/**
 * 推荐标签item数据
 */
public class NewTagItem implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String contentCount;
    public int status;

    public TagIcon tagIcon;
    public NewTopicInfo topicInfo;

    public NewTagItem() {
        this.status = 1;
    }

    public PostTag getPostTag() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PostTag postTag = new PostTag();
            NewTopicInfo newTopicInfo = this.topicInfo;
            // A missing topicInfo is not treated as an error: the caller gets a PostTag with no
            // name or id set rather than null.
            if (newTopicInfo == null) {
                return postTag;
            }
            // Only name and topicId are copied here; activityTag and label keep whatever defaults
            // PostTag gives them.
            postTag.tagName = newTopicInfo.name;
            postTag.tagId = this.topicInfo.topicId;
            return postTag;
        }
        return (PostTag) ipChange.ipc$dispatch("getPostTag.()Lcom/taobao/android/publisher/base/data/PostTag;", new Object[]{this});
    }

    public boolean hasTagIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TagIcon tagIcon2 = this.tagIcon;
            // TextUtils.isEmpty counts null as empty, so the result is false when tagIcon is
            // missing or its img is null or zero-length.
            if (tagIcon2 == null || TextUtils.isEmpty(tagIcon2.img)) {
                return false;
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("hasTagIcon.()Z", new Object[]{this})).booleanValue();
    }
}
