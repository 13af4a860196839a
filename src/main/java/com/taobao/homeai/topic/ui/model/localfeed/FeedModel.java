/*
 * Builds a feed item from a UgcPost for local display. transfer2FeedModel copies the post id,
 * content and current user id, then has PostTagModel, GroupModel, AuthorModel and PicModel build
 * the nested parts. Fields it does not set keep the defaults declared below, such as zero counts,
 * status 1 and component name ihf_single_feed. The localId argument is stored unchanged.
 */
package com.taobao.homeai.topic.ui.model.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.topic.common.TopicTextUtils;
import com.taobao.homeai.topic.ui.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedModel extends BaseModel {
   public static transient volatile IpChange $ipChange;
   public String id;
   public String postId;
   public String localId;
   public String clickUrl;
   public String content;
   public String showFollowBtn = Boolean.FALSE.toString();
   public String collectNum = "0";
   public String praiseNum = "0";
   public int groupPostOperation = 0;
   public String scene = "group_feeds";
   public String groupPostOperationName;
   public String componentName = "ihf_single_feed";
   public String contentTypeName = "post";
   public int contentType = 1;
   public int postType = 1;
   public String readNumStr = "0";
   public int readNum = 0;
   public boolean collect = false;
   public boolean passAudit = false;
   public int status = 1;

   public String userId;
   public String postTime;

   public AuthorModel author;
   public GroupModel group;
   public List<PicModel> pics;
   public List<PostTagModel> postTags;

   public static FeedModel transfer2FeedModel(String localId, UgcPost uploadEntity) {
      IpChange lv = $ipChange;
      if (lv != null)
         return (FeedModel) lv.ipc$dispatch("transfer2FeedModel.(Ljava/lang/String;Lcom/taobao/android/publisher/base/data/UgcPost;)Lcom/taobao/homeai/topic/ui/model/localfeed/FeedModel;", new Object[]{localId, uploadEntity});

      // A null post yields null rather than an empty feed, so callers must check the result.
      if (uploadEntity == null)
         return null;

      FeedModel feed = new FeedModel();
      // The id appends the current time in milliseconds to the component name, so a time of 12345
      // gives "ihf_single_feed12345"; two calls within one millisecond get the same id.
      feed.id = "ihf_single_feed" + System.currentTimeMillis();
      feed.postId = TopicTextUtils.blankIfEmpty(uploadEntity.getPostId());
      feed.localId = localId;

      // The host depends on the build environment: one host when AppPackageInfo.getEnv() is
      // PRODUCT, the other host for any other environment.
      String baseUrl = (AppPackageInfo.getEnv() == AppPackageInfo.Env.PRODUCT) ? "http://market.m.taobao.com/" : "http://market.wapa.taobao.com/";
      // Uses the postId field above, which has been passed through blankIfEmpty.
      feed.clickUrl = baseUrl + "app/mtb/ihome-app/pages/content-detail?wh_weex=true&wx_navbar_hidden=true&feedId=" + feed.postId;

      feed.content = uploadEntity.getContent();

      feed.userId = HomeLogin.getInstance().getUserId();

      // postTags is created before the check, so it is empty rather than null when there is no
      // space item; a failure in buildSpaceTag, such as a non-numeric tagId in Integer.parseInt,
      // is printed and the tag is left out.
      feed.postTags = new ArrayList<>();
      try {
         if (uploadEntity.getSpaceItem() != null) {
            PostTagModel spaceTagModel = new PostTagModel().buildSpaceTag(uploadEntity);
            feed.postTags.add(spaceTagModel);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // GroupModel.build reads the circle id and name from the post.
      feed.group = new GroupModel().build(uploadEntity);

      // The author's post time is the moment of conversion, formatted in the device's default
      // locale and time zone.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String displayPostTime = format.format(new Date(System.currentTimeMillis()));
      feed.author = new AuthorModel().build(true, displayPostTime);

      // pics is always a list, empty when the post has no picture list; each PicModel receives the
      // raw getPostId() value, not the blankIfEmpty result stored in feed.postId.
      List<PicModel> feedPics = new ArrayList<>();
      if (uploadEntity.getPicList() != null) {
         for (UgcPic ugcPic : uploadEntity.getPicList()) {
            feedPics.add(new PicModel().build(ugcPic, uploadEntity.getPostId()));
         }
      }

      feed.pics = feedPics;

      return feed;
   }

}
