/*
 * Defines the string keys used with a view map: avatar and display names, group role and member
 * count, last-message details, group, profile and relation extras, tag data and a compose flag.
 * The class has no methods, so code that reads or writes entries must use the string values, not
 * the constant names.
 */
package com.taobao.message.extmodel.message;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewMapConstant {
    /**
     * Static hook slot shared with the other classes here; no code in this class reads it.
     */
    public static transient volatile IpChange $ipChange;
    public static final String AVATAR_URL = "avatarURL";
    public static final String DISPLAY_NAME = "displayName";
    public static final String GROUPROLE = "groupRole";
    /**
     * The key text differs from the constant name here. PROFILE_DATA and RELATION_DATA below do
     * the same, and all three values end in _load_flag.
     */
    public static final String GROUP_DATA = "group_data_load_flag";
    public static final String GROUP_EXT = "groupExt";
    public static final String GROUP_MEMBER_COUNT = "group_members_count";
    public static final String LAST_MSG_ICON = "lastMessageIcon";
    public static final String LAST_MSG_PLAY_STATE = "lastMsgPlayState";
    public static final String LAST_MSG_SENDER_AVATAR_URL = "lastMsgSenderAvatarURL";
    public static final String LAST_MSG_SENDER_NAME = "lastMsgSenderName";
    public static final String LAST_VIEWMAP_MESSAGE_ID = "lastViewMapMessageId";
    public static final String LAST_VIEWMAP_MESSAGE_TIME = "lastViewMapMessageTime";
    public static final String LINKVGROUPID = "linkVGroupId";
    public static final String NEED_COMPOSE = "need_compose";
    public static final String NICK = "nick";
    public static final String PROFILE_DATA = "profile_data_load_flag";
    public static final String PROFILE_EXT = "profileExt";
    public static final String QUOTE_DISPLAY_NAME = "quoteDisplayName";
    public static final String RELATION_DATA = "relation_data_load_flag";
    public static final String RELATION_EXT = "relationExt";
    public static final String RELATION_IS_BLACK = "isBlack";
    public static final String SHOW_NAME = "showName";
    public static final String TAG = "tag";
    public static final String TAG_TYPE = "tag_type";
    public static final String DEFAULT_TAG_TYPE = "default_tag";
}
