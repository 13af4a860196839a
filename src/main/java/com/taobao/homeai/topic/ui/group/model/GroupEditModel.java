/*
 * Holds the group edit fields as strings and exposes two flags parsed from them. Each accessor
 * first checks the static IpChange hook. When the hook is set, the accessor returns whatever the
 * hook's dispatch yields instead of parsing the field.
 */
package com.taobao.homeai.topic.ui.group.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class GroupEditModel extends BaseModel {
  public transient static volatile IpChange $ipChange;

  public String groupName;
  public String groupDesc;
  public String groupAnnounce;
  public String canNotice;
  public String displayAnnounce;
  public String updateDescToast;
  public String success;

  public boolean isDisplayAnnounce() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (boolean) ipChange.ipc$dispatch("isDisplayAnnounce.()Z", new Object[]{this});
    }
    // Boolean.parseBoolean gives true only for "true" in any letter case. A null field or any
    // other text, such as "1", yields false.
    return Boolean.parseBoolean(displayAnnounce);
  }

  public boolean canAddNotice() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (boolean) ipChange.ipc$dispatch("canAddNotice.()Z", new Object[]{this});
    }
    return Boolean.parseBoolean(canNotice);
  }

  /**
   * No name is handled here. Every string reaches the throw, which reports the name and its hash
   * code.
   */
  public static Object ipc$super(GroupEditModel model, String s, Object... args) throws InstantReloadException {
    s.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
      Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/group/model/GroupEditModel"));
  }
}
