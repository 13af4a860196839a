/*
 * Fills an author record for the logged-in user from HomeLogin: avatar, display name, user id and
 * a profile URL, plus the post time it is given. FeedModel.transfer2FeedModel calls build to make
 * a local feed's author.
 */
package com.taobao.homeai.topic.ui.model.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.topic.ui.model.BaseModel;

public class AuthorModel extends BaseModel {
   public static transient volatile IpChange $ipChange;
   public String nick;
   public String userId;
   public boolean followed = true;
   public String displayPostTime;
   public int dynamicCount = 0;
   public String displayName;
   public String avatar;
   public String clickUrl;

   public AuthorModel build(boolean follow, String postDisplayTime) {
      IpChange lv = $ipChange;
      if (lv != null)
         return (AuthorModel) lv.ipc$dispatch("build.(ZLjava/lang/String;)Lcom/taobao/homeai/topic/ui/model/localfeed/AuthorModel;", new Object[]{this, follow, postDisplayTime});

      avatar = HomeLogin.getInstance().getAvatarUrl();
      // The user id is the format argument of the url_myhome string resource, substituted through
      // Resources.getString(int, Object...).
      clickUrl = AppGlobals.getApplication().getResources().getString(R.string.url_myhome, HomeLogin.getInstance().getUserId());
      displayName = HomeLogin.getInstance().getUserName();
      userId = HomeLogin.getInstance().getUserId();

      // The time is stored as given; FeedModel passes the current time formatted as "yyyy-MM-dd
      // HH:mm:ss".
      displayPostTime = postDisplayTime;
      return this;
   }

}
