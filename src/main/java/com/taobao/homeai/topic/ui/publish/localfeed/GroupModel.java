/*
 * Fills a feed's circle fields from a UgcPost: its id, its name, and a link built from the
 * url_topic string resource with the circle id.
 */
package com.taobao.homeai.topic.ui.publish.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.model.BaseModel;

public class GroupModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    public String clickUrl;
    public String groupIcon;
    public String groupId;
    public String groupName;
    public int groupStatus;
    public String modifyTime;

    public GroupModel build(UgcPost post) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GroupModel) ipChange.ipc$dispatch("build.(Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/homeai/topic/ui/publish/localfeed/GroupModel;", new Object[]{this, post});
        }
        // Only clickUrl, groupName and groupId are set; groupIcon, groupStatus and modifyTime keep
        // their defaults of null, zero and null.
        this.clickUrl = AppContextProvider.getContext().getResources().getString(R.string.url_topic, new Object[]{post.getCircleId()});
        this.groupName = post.getCircleName();
        this.groupId = post.getCircleId();
        return this;
    }
}
