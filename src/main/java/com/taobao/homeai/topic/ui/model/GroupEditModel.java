/*
 * Holds group-editing data as strings, with two accessors that turn the string flags
 * displayAnnounce and canNotice into booleans.
 */
package com.taobao.homeai.topic.ui.model;

import com.android.alibaba.ip.runtime.IpChange;

public class GroupEditModel extends BaseModel {
   public static transient volatile IpChange $ipChange;
   public String groupName;
   public String groupDesc;
   public String groupAnnounce;
   public String updateDescToast;
   public String displayAnnounce;
   public String canNotice;
   public String success;

   public boolean isDisplayAnnounce() {
      IpChange lv = $ipChange;
      // When the static $ipChange hook is set, the call is forwarded to it with the method
      // signature, and the hook's answer is returned instead of running the body below.
      if (lv != null)
         return ((Boolean) lv.ipc$dispatch("isDisplayAnnounce.()Z", new Object[]{this})).booleanValue();
      // Boolean.parseBoolean gives true only for "true" in any letter case, so null, empty or text
      // such as "1" gives false.
      return Boolean.parseBoolean(displayAnnounce);
   }

   public boolean canAddNotice() {
      IpChange lv = $ipChange;
      if (lv != null)
         return ((Boolean) lv.ipc$dispatch("canAddNotice.()Z", new Object[]{this})).booleanValue();
      return Boolean.parseBoolean(canNotice);
   }

}
