/*
 * Plain serializable holder for a user's profile strings and a fans flag, with no behaviour beyond
 * the inherited hook field.
 */
package com.taobao.homeai.topic.ui.group.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class UserInfoModel extends BaseModel {
  public transient static volatile IpChange $ipChange;

  public String avatar;
  public String nick;
  public String displayName;
  public String userId;
  public boolean myFans;

  /**
   * Every name is rejected with an InstantReloadException that reports the name, its hash code and
   * this class.
   */
  public static Object ipc$super(UserInfoModel model, String s, Object... args) throws InstantReloadException {
    s.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
      Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/group/model/UserInfoModel"));
  }
}
