/*
 * Builds the group part of a local feed from a UgcPost: group id, name and a click URL made by
 * formatting the url_topic string resource with the circle id. FeedModel.transfer2FeedModel calls
 * build once for each feed.
 */
package com.taobao.homeai.topic.ui.model.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.model.BaseModel;

public class GroupModel extends BaseModel {
   public static transient volatile IpChange $ipChange;
   public String groupId;
   public String groupName;
   public String groupIcon;
   public String modifyTime;
   public String clickUrl;
   public int groupStatus;
   public GroupModel build(UgcPost uploadEntity){
      IpChange lv = $ipChange;
      if (lv != null)
         return (GroupModel) lv.ipc$dispatch("build.(Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/homeai/topic/ui/model/localfeed/GroupModel;", new Object[]{this, uploadEntity});

      // uploadEntity is dereferenced without a check, so it must be non-null; groupIcon,
      // modifyTime and groupStatus are left at their defaults.
      clickUrl = AppGlobals.getApplication().getResources().getString(R.string.url_topic, uploadEntity.getCircleId());
      groupName = uploadEntity.getCircleName();
      groupId = uploadEntity.getCircleId();

      return this;
   }

}
