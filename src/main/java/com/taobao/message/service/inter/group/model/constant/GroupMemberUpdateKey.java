/*
 * Declares the string keys that name group member attributes, such as display name, identity, head
 * URL, check-in data and type, in-group state and modify time, as public constants with no
 * behavior.
 */
package com.taobao.message.service.inter.group.model.constant;

public class GroupMemberUpdateKey {

    public static final String DISPLAYNAME = "displayName";
    public static final String GROUPUSERNAME = "groupUserName";
    public static final String IDENTITY = "identity";
    public static final String HEADURL = "headUrl";
    public static final String GROUP_BIZTYPE = "groupBizType";
    public static final String GROUP_TYPE = "groupType";
    public static final String check_InData = "checkInData";
    public static final String CHECK_INTYPE = "checkInType";
    public static final String IS_INGROUP = "isInGroup";
    public static final String REMINDTYPE = "remindType";
    public static final String MODIFYTIME = "modifyTime";

}
