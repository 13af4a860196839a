/*
 * Plain serializable holder of a user's nickname, id, avatar, display name and myFans flag, with
 * no logic.
 */
package com.taobao.homeai.topic.ui.model;

import com.android.alibaba.ip.runtime.IpChange;

public class UserInfoModel extends BaseModel {
   public static transient volatile IpChange $ipChange;
   public String nick;
   public String userId;
   public String avatar;
   public String displayName;
   public boolean myFans;

}
