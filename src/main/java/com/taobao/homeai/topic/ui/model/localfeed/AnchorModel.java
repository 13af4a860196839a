/*
 * Converts a publisher TagModel placed on a picture into an anchor record holding name, type,
 * icon, left or right orientation and position. PicModel.build creates one anchor for each tag of
 * a picture.
 */
package com.taobao.homeai.topic.ui.model.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.homeai.topic.ui.model.BaseModel;

public class AnchorModel extends BaseModel {
   public static transient volatile IpChange $ipChange;
   public String type;
   public String name;
   public String icon;
   public String orientation;
   public String anchorType;
   public double posX;
   public double posY;
   public String actionUrl;

   public AnchorModel build(TagModel model) {
      IpChange lv = $ipChange;
      if (lv != null)
         return (AnchorModel) lv.ipc$dispatch("build.(Lcom/taobao/android/publisher/base/data/TagModel;)Lcom/taobao/homeai/topic/ui/model/localfeed/AnchorModel;", new Object[]{this, model});

      // These fields are reset on each call, so actionUrl ends empty and icon stays empty unless
      // the type-3 branch below fills it.
      actionUrl = "";
      name = model.displayName;
      anchorType = model.type;
      icon = "";
      try {
         // Only type "3", compared ignoring case, with extra and extra.item both present supplies
         // an icon; any exception here is printed and icon stays empty.
         if ("3".equalsIgnoreCase(model.type) && model.extra != null && model.extra.item != null) {
            icon = model.extra.item.tagIcon;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Direction 0 maps to "left" and 1 to "right"; any other value leaves orientation as it was,
      // which is null on a fresh object.
      if (model.direction == 0)
         orientation = "left";
      else if (1 == model.direction)
         orientation = "right";

      posX = model.posX;
      posY = model.posY;

      return this;
   }
}
