/*
 * Declares the string keys that name group attributes, from notice, name and head picture to
 * owner, deleted state and linked groups, as public constants; values mix camelCase and
 * snake_case, so they must match exactly.
 */
package com.taobao.message.service.inter.group.model.constant;

/**
 * 描述：Group功能中的Update Key
 */
public class GroupUpdateKey {

    /**
     * 群公告
     */
    public static final String NOTICE = "notice";
    /**
     * 群类型
     */
    public static final String TYPE = "type";
    /**
     * 群名称
     */
    public static final String NAME = "name";
    /**
     * 群头像
     */
    public static final String HEAD_PIC = "headPic";
    /**
     * 群的公私有性质
     */
    public static final String IS_PUBLIC = "is_public";

    /**
     * 群主ID
     */
    public static final String OWNER_ID = "owner_id";

    /**
     * 群聊描述信息
     */
    public static final String SUMMARY = "summary";

    /**
     * 群是否已经销毁
     */
    public static final String IS_DELETED = "isDeleted";
    /**
     * biztype
     */
    public static final String BIZ_TYPE = "bizType";
    public static final String ACCOUNT_IDS = "accountIds";

    /**
     * Holds the same string as GroupMemberUpdateKey.MODIFYTIME, so the raw value alone does not
     * tell group and member updates apart.
     */
    public static final String MODIFYTIME = "modifyTime";

    /**
     * 关联的群信息
     */
    public static final String LINK_GROUPS = "linkGroups";
}
