/*
 * Preloads group-member settings for one identifier: the "im_cc" GroupMemberOpenPointProvider
 * comes from GlobalContainer and, when present, sets up role tags and loads its show-name biz type
 * groups.
 */
package com.taobao.message.init;

import com.taobao.message.biz.openpointimpl.GroupMemberOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;

public class DataRes {

  public static void preload(String identifier) {
    GroupMemberOpenPointProvider groupMemberOpenPointProvider = GlobalContainer.getInstance()
        .get(GroupMemberOpenPointProvider.class,identifier, "im_cc");
    if (null != groupMemberOpenPointProvider) {
      groupMemberOpenPointProvider.initRoleTagConfig();
      groupMemberOpenPointProvider.getSupportShowNameBizTypeGroup();
    }
  }
}
