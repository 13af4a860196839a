/*
 * Converts a publisher UgcPic into a picture entry of a local feed: image location, width and
 * height as strings, the owning post id and one AnchorModel for each tag.
 * FeedModel.transfer2FeedModel builds one PicModel for each picture of the post.
 */
package com.taobao.homeai.topic.ui.model.localfeed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.homeai.topic.ui.model.BaseModel;
import com.taobao.phenix.request.d;

import java.util.ArrayList;
import java.util.List;

public class PicModel extends BaseModel {
   public static transient volatile IpChange $ipChange;
   public String id;
   public String image;
   public String width;
   public String height;
   public boolean master;
   public String postId;
   public boolean cover;
   public List<AnchorModel> anchors;

   public PicModel build(UgcPic ugcPic, String postId) {
      IpChange lv = $ipChange;
      if (lv != null)
         return (PicModel) lv.ipc$dispatch("build.(Lcom/taobao/android/publisher/base/data/UgcPic;Ljava/lang/String;)Lcom/taobao/homeai/topic/ui/model/localfeed/PicModel;", new Object[]{this, ugcPic, postId});

      // With no remote path the entry is built from the local origin file and its own dimensions;
      // otherwise it uses the uploaded copy and the remote dimensions.
      if (TextUtils.isEmpty(ugcPic.getRemotePath())) {
         image = d.a(ugcPic.getOriginPath());
         // a picture rotated by 90 or 270 degrees swaps width and height
         if (ugcPic.getRotate() % 180 == 0) {
            // The int cast drops any fractional part before the number becomes a string, so 1080.7
            // gives "1080".
            width = "" + (int) ugcPic.getWidth();
            height = "" + (int) ugcPic.getHeight();
         } else {
            // For example, rotate 90 with width 800 and height 600 stores width "600" and height
            // "800".
            width = "" + (int) ugcPic.getHeight();
            height = "" + (int) ugcPic.getWidth();
         }
      } else {
         image = ugcPic.getRemotePath();
         width = "" + (int) ugcPic.getRemoteWidth();
         height = "" + (int) ugcPic.getRemoteHeight();
      }
      this.postId = postId;
      id = ugcPic.getId();

      // anchors is always a non-null list, empty when the picture has no tags; master and cover
      // are not set here.
      anchors = new ArrayList<>();

      if (ugcPic.getTagList() != null) {
         for (TagModel model : ugcPic.getTagList()) {
            anchors.add(new AnchorModel().build(model));
         }
      }

      return this;
   }
}
