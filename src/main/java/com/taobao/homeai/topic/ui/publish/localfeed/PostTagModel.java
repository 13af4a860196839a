/*
 * Builds a post tag from a UgcPost in one of two shapes, a space tag from the post's selected
 * space item or a topic tag standing for the post's circle. Each builder fills this instance,
 * marks its shape through group, and returns it.
 */
package com.taobao.homeai.topic.ui.publish.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.SelectItem;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.model.BaseModel;

public class PostTagModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    public String clickUrl;
    public boolean group;
    public int id;
    public String name;
    public String tagIcon;
    public int tagId;
    public String tagName;

    public PostTagModel buildSpaceTag(UgcPost post) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PostTagModel) ipChange.ipc$dispatch("buildSpaceTag.(Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/homeai/topic/ui/publish/localfeed/PostTagModel;", new Object[]{this, post});
        }
        SelectItem item = post.getSpaceItem();
        // The link is the url_tag resource formatted with the tag id; name comes from the space
        // item, while tagName takes the circle name.
        this.clickUrl = AppContextProvider.getContext().getResources().getString(R.string.url_tag, new Object[]{item.tagId});
        this.group = false;
        this.name = item.name;
        this.tagName = post.getCircleName();
        // Integer.parseInt throws NumberFormatException on a non-numeric or null tag id, after
        // clickUrl, group and name have already been set.
        this.id = Integer.parseInt(item.tagId);
        this.tagId = Integer.parseInt(item.tagId);
        this.tagIcon = item.imageUrl;
        return this;
    }

    public PostTagModel buildTopicTag(UgcPost post) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PostTagModel) ipChange.ipc$dispatch("buildTopicTag.(Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/homeai/topic/ui/publish/localfeed/PostTagModel;", new Object[]{this, post});
        }
        // Here both name and tagName are the circle name, the icon is empty, and the circle id
        // must parse as an int or parseInt throws.
        this.clickUrl = AppContextProvider.getContext().getResources().getString(R.string.url_topic, new Object[]{post.getCircleId()});
        this.group = true;
        this.name = post.getCircleName();
        this.tagName = post.getCircleName();
        this.id = Integer.parseInt(post.getCircleId());
        this.tagId = Integer.parseInt(post.getCircleId());
        this.tagIcon = "";
        return this;
    }
}
