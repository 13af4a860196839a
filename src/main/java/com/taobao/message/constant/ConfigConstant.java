/*
 * Names of remote configuration keys for messaging features. Where a default is given, it is
 * stored as a string.
 */
package com.taobao.message.constant;

public class ConfigConstant {


    /**
     * 最大群聊人数
     */
    public static final String CONFIG_MAX_GROUP_MEMBER_COUNT = "ImMaxGroupMemberCounts";
    /**
     * Kept as a string like the other config values, so callers must parse it to get the limit of
     * 300.
     */
    public static final String CONFIG_MAX_GROUP_MEMBER_COUNT_DEFAULT = "300";

    /**
     * 高亮会话是否开启
     */
    public static final String CONFIG_IS_HIGHLIGHT_CONVERSATION = "isHighlightConversation";

    /**
     * 是否在分享配置会话列表
     */
    public static final String CONFIG_SHOW_IN_SHARE_CONVERSATION_TYPE = "showInShareConversationType";

    /**
     * 是否新版本与SDK交互
     */
    public static final String CONFIG_IS_NEW_VERSION_INTERACT_SDK = "isNewVersionInteractSDK";

    /**
     * 是否开启 "标为已读" 功能
     */
    public static final String CONFIG_KEY_ENABLE_MARK_READ = "enableMarkRead";

    /**
     * 是否开启 "已读回执" 开关
     */
    public static final String CONFIG_KEY_ENABLE_SHOW_READ = "enableShowRead";

    /**
     * 联系人添加配置
     */
    public static final String CONFIG_KEY_PHONE_CONTACTS_CONFIG = "phone_contacts_config";

    /**
     * This and the next two constants hold field names such as "addFriendUrl", not the addresses
     * themselves.
     */
    public static final String CONFIG_VALUE_PHONE_CONTACT_ADDFRIEND_URL = "addFriendUrl";

    public static final String CONFIG_VALUE_SCANCODE_NAV_URL = "scanCodeNavUrl";

    public static final String CONFIG_VALUE_SCANCODE_ADDFRIEND_URL = "scanCodeAddFriendUrl";

    /**
     * orange config key
     */
    public static final String CONFIG_KEY_ORANGE_CONTAINER_REBASE_TIME_OUT = "mpm_container_switch_rebase_time_out";

    /**
     * 604800000 ms is 7 days (7 * 24 * 60 * 60 * 1000). Because it is stored as a string, it must
     * be parsed before use.
     */
    public static final String CONFIG_VALUE_ORANGE_CONTAINER_REBASE_TIME_OUT = "604800000";

    /**
     * Like the Demote keys below, this names a switch rather than holding its value.
     */
    public static final String CONFIG_IS_IM_SYNC_DEGRADATION = "isImSyncDemote";


    /**
     * 获取官方号列表接口降级
     */
    public static final String CONFIG_CENTER_GET_OFFICIAL_LIST_DEGRADATION = "isOfficialListDemote";
    /**
     * 刷新最近接口降级
     */
    public static final String CONFIG_CENTER_IS_REFRESH_LIST_DEGRADATION = "isRecentListDemote";
    /**
     * 设置账户获取频率
     */
    public static final String CONFIG_CENTER_ACCOUNT_LIST_CACHE_TIME = "accountListCacheTime";
    /**
     * 是否开启上报
     */
    public static final String CONFIG_CENTER_IS_NOTIFY_REPORT_TRIGGER_ON = "isNotifyReportTriggerOn";

    /**
     * 二维码编码类型
     */
    public static final String CONFIG_QR_CODE_TYPE = "QRCodeEncodeTypeGen";

    /**
     * "我的" 扫一扫入口显示控制开关
     */
    public static final String CONFIG_KEY_MY_SCANCODE_SWITCH = "my_scancode_switch";

    public static final String CONFIG_KEY_NEW_PROFILE_URL = "profileNewPage";



}
