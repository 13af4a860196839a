/*
 * Builds a tag shown on a local feed, either from the post's selected space item or from its
 * circle. Both builders fill the same fields and differ in the group flag, the source of the name,
 * the icon and the URL resource used. FeedModel calls buildSpaceTag.
 */
package com.taobao.homeai.topic.ui.model.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.SelectItem;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.model.BaseModel;

public class PostTagModel extends BaseModel {
   public static transient volatile IpChange $ipChange;
   public String tagName;
   public int id;
   public String name;
   public String clickUrl;
   public boolean group;
   public String tagIcon;
   public int tagId;

   public PostTagModel buildSpaceTag(UgcPost uploadEntity) {
      IpChange lv = $ipChange;
      if (lv != null)
         return (PostTagModel) lv.ipc$dispatch("buildSpaceTag.(Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/homeai/topic/ui/model/localfeed/PostTagModel;", new Object[]{this, uploadEntity});

      SelectItem space = uploadEntity.getSpaceItem();
      // clickUrl formats url_tag with the tagId string before that string is parsed, so the URL is
      // already set even if parsing below fails.
      clickUrl = AppGlobals.getApplication().getResources().getString(R.string.url_tag, space.tagId);
      group = false;
      name = space.name;
      // tagName is the circle name even for a space tag, while name is the space item's own name.
      tagName = uploadEntity.getCircleName();
      // id and tagId hold the same number; a null or non-numeric tagId throws
      // NumberFormatException and leaves the object partly filled.
      id = Integer.parseInt(space.tagId);
      tagId = Integer.parseInt(space.tagId);
      tagIcon = space.imageUrl;
      return this;
   }

   public PostTagModel buildTopicTag(UgcPost uploadEntity) {
      IpChange lv = $ipChange;
      if (lv != null)
         return (PostTagModel) lv.ipc$dispatch("buildTopicTag.(Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/homeai/topic/ui/model/localfeed/PostTagModel;", new Object[]{this, uploadEntity});

      // For a circle tag, the circle id supplies both the url_topic URL and the numeric ids, and
      // group is true.
      clickUrl = AppGlobals.getApplication().getResources().getString(R.string.url_topic, uploadEntity.getCircleId());
      group = true;
      name = uploadEntity.getCircleName();
      tagName = uploadEntity.getCircleName();
      // A non-numeric circle id throws NumberFormatException here, after clickUrl, group and both
      // names are already set.
      id = Integer.parseInt(uploadEntity.getCircleId());
      tagId = Integer.parseInt(uploadEntity.getCircleId());
      tagIcon = "";
      return this;
   }

}
