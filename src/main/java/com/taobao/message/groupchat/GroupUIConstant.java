/*
 * Collects shared keys, configuration names, defaults and result codes for the group chat screens,
 * such as extras for group and user ids, the member-list edit mode and the maximum member count
 * setting.
 */
package com.taobao.message.groupchat;

import com.android.alibaba.ip.runtime.IpChange;

public class GroupUIConstant {

  public static transient volatile IpChange $ipChange;


  public static final String CCODE = "ccode";
  public static final String GROUP = "group";
  public static final String GROUPMEMBER = "groupmember";
  public static final String GROUP_ID = "groupId";
  public static final String TARGET_ID = "targetId";
  public static final String GROUP_NOTICE_EDITTOR = "edittor";
  public static final String CONFIG_GROUP_MESSAGEBOX = "android_messagebox";

  public static final String GROUP_MEMBER_LIST = "group_member_list";

  public static final String GROUP_USER = "group_user";
  public static final String GROUP_ROLE = "groupRole";
  public static final String GROUP_USER_IDS = "groupUserIdList";
  public static final String GROUP_USER_LIST_ISEDITMODE = "group_user_list_iseditmode";
  public static final String MEMBER_EDIT_NAV_MODE = "member_edit_mode";
  public static final String SELF_USERID = "selfUserId";
  public static final String SUCCESS_ADD_USER_LIST = "success_user_lists";
  /**
   * Config key for the group size cap; its default below is stored as a string, so readers must
   * parse it before comparing counts.
   */
  public static final String CONFIG_MAX_GROUP_MEMBER_COUNT = "ImMaxGroupMemberCounts";
  public static final String CONFIG_MAX_GROUP_MEMBER_COUNT_DEFAULT = "300";

  /**
   * These two result codes and WX_BIZ_ID are not final, so any class can reassign them at runtime.
   */
  public static int GROUP_MEMBER_LIST_ACTIVITY_RESULT_CODE = 2;
  public static int GROUP_CONFIG_ACTIVITY_RESULT_CODE = 1;
  public static final int GROUP_DELETE_SUCCRSS = 100;
  /**
   * The event name and numeric code for a successful group quit are declared as a pair.
   */
  public static final String TNODE_EVENT_QUIT_GROUP_SUCCESS = "tnode_event_quit_group_sucess";
  public static final int TNODE_EVENT_QUIT_GROUP_SUCCESS_CODE = 8224;
  public static int WX_BIZ_ID = 72;

}
