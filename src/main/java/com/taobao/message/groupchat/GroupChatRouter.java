/*
 * Holds route address constants for the group chat screens: member list, @-mention, group list,
 * group sub-list and member editing.
 */
package com.taobao.message.groupchat;

import com.android.alibaba.ip.runtime.IpChange;

public class GroupChatRouter {

  /**
   * Dispatch hook field; no code in this class reads it.
   */
  public static transient volatile IpChange $ipChange;


  public static final String ROUTE_URL_CHAT_MEMBER_LIST = "https://hub.example/n/im/group/chat_member_list";
  public static final String ROUTE_URL_GROUP_AT = "http://mobile.example/n/im/group/group_at";
  public static final String ROUTE_URL_GROUP_LIST = "http://hub.example/n/im/group/group_list";
  public static final String ROUTE_URL_GROUP_SUB_LIST = "http://hub.example/n/im/group/group_sub_list";
  public static final String ROUTE_URL_GROUP_MEMBER_EDIT  = "http://hub.example/n/im/group/member_edit";

}
