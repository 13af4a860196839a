/*
 * Shared keys and defaults for the group screens: a config key with its default maximum member
 * count stored as the text "300", a message box config key, key names for passing group, member,
 * role and id values, and two activity result codes. The two result codes are static ints without
 * final, so any code can reassign them.
 */
package com.taobao.message.group.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class GroupUIConstant {
    public static transient volatile IpChange $ipChange;
    //最大群组人数配置
    public final static String CONFIG_MAX_GROUP_MEMBER_COUNT = "ImMaxGroupMemberCounts";
    //默认最大的群人数
    public final static String CONFIG_MAX_GROUP_MEMBER_COUNT_DEFAULT = "300";

    //群消息盒子配置
    public final static String CONFIG_GROUP_MESSAGEBOX = "android_messagebox";
    /**
     * Result code 1 is for the group config screen and 244 uses 2 for the member list, so the two
     * codes stay distinct.
     */
    public static int GROUP_CONFIG_ACTIVITY_RESULT_CODE = 1;

    public final static String GROUP_NOTICE_EDITTOR = "edittor";

    public final static String CCODE = "ccode";
    public final static String GROUP_USER_IDS = "groupUserIdList";
    public final static String GROUP_USER_LIST_ISEDITMODE = "group_user_list_iseditmode";


    public final static String GROUP_USER = "group_user";
    public final static String GROUP = "group";
    public final static String GROUPMEMBER = "groupmember";
    public final static String GROUP_ROLE = "groupRole";
    public final static String GROUP_ID = "groupId";
    public final static String TARGET_ID = "targetId";

    public final static String GROUP_MEMBER_LIST = "group_member_list";

    public static int GROUP_MEMBER_LIST_ACTIVITY_RESULT_CODE = 2;
}
