/*
 * Collects the string keys used to look up switches, timeouts, intervals and downgrade flags in a
 * configuration provider. CONFIGURABLE_GROUP_NAME names the group, and the other constants name
 * entries inside it, as FullLinkExtHelper shows by reading sync_msginfo_downgrade from
 * mpm_data_switch with a default of false. Interface fields are implicitly public static final,
 * and these are initialized from literals, so they are compile-time constants copied into each
 * class that uses them.
 */
package com.taobao.message.datasdk.kit.configurable;

public interface ConfigurableConstants {

    /**
     * Group passed alongside one of the keys below; FullLinkExtHelper passes the same literal
     * rather than this constant, so changing the value here alone would make the two read
     * different groups.
     */
    String CONFIGURABLE_GROUP_NAME = "mpm_data_switch";
    String CONF_CROSSPLATFORM_SYNCSDK = "conf_crossplatform_syncsdk";

    /**
     * The provider only sees the string value, so a constant can be renamed freely, but changing a
     * value such as this one with its _new suffix changes which stored entry is read.
     */
    String MESSAGE_UI_OP_SWITCH = "message_ui_op_switch_new";
    String MESSAGE_INITIALIZE_SWITCH = "messageInitializer_switch";
    String MESSAGE_NOTIFY_UPDATE_SWITCH = "notifyUpdateWhenStartSwitch";
    String SUPPORT_SHOW_NAME_GROUP = "supportShowNameGroup";

    /**
     * Only key names live here; the value type, unit and default of each entry are set by the
     * getConfig call that reads it.
     */
    String PROFILE_CC_OUT_TIME = "cc_profile_out_time";
    String PROFILE_BC_OUT_TIME = "bc_profile_out_time";
    String PROFILE_DTALK_OUT_TIME = "dtalk_profile_out_time";
    String PROFILE_IMBA_OUT_TIME = "imba_profile_out_time";

    String KEY_LIST_GUIDE_PROFILE = "list_guide_profile";

    // 最近会话由于缓存失效触发的open降级
    String BC_LIST_CONVERSATION_WHEN_START_DOWNGRADE = "bc_list_conversation_when_start_downgrade";
    String BC_LIST_CONVERSATION_OLD_OFFLINE = "bc_list_conversation_old_offline";
    // 本地群成员缓存命中，需要触发远程一次群成员
    String LIST_GROUP_MEMBER_REMOTE_DOWNGRADE = "list_group_member_remote_downgrade";
    // 群关系被动push触发远程复用
    String GROUP_REBASE_WHEN_CACHE_INVALID_DOWNGRADE = "group_rebase_when_cache_invalid_downgrade";
    String RELATION_REBASE_WHEN_CACHE_INVALID_DOWNGRADE = "relation_rebase_when_cache_invalid_downgrade";
    String LIST_GROUP_REMOTE_DOWNGRADE = "list_group_remote_downgrade";
    // 降级其它查询
    String SYNC_DOWNGRADE = "sync_downgrade";
    // 降级messageinfo uniqueId sync 默认值false
    String SYNC_MSGINFO_DOWNGRADE = "sync_msginfo_downgrade";
    // 全局漫游降级
    String MESSAGE_ROAM_DOWNGRADE = "message_roam_downgrade";
    // 被动sync合并处理降级
    String EVENT_DOWNGRADE_CONFIG = "event_downgrade_config";


    // 当缓存失效时，复用群关系路由到远程
    String GROUP_REBASE_CACHE_TIME = "group_rebase_cache_time";
    // 当缓存失效时，复用关系路由到远程
    String RELATION_REBASE_CACHE_TIME = "relation_rebase_cache_time";


    // 灰度roamHasMore
    String ROAM_HAS_MORE = "roam_has_more";
    // 灰度groupRole
    String GROUP_ROLE_TAG_CONFIG = "group_role_tag_config";

    //消息容灾时间
    String MESSAGE_ARRIVE_COMPENSATION_INTERVAL = "message_arrive_compensation_interval";

    //拉消息拉取条数限制
    String SYNCSDK_FETCH_SIZE_PER_PAGE = "syncsdk_fetch_size_per_page";

    // 水位点丢失，分页查询的补偿开关
    String RECOVERY_DATA_REQUEST_INTERVAL = "recovery_data_request_interval";

    // isOnline降级
    String ACCS_PASSIVE_SYNC_DOWNGRADE = "accs_passive_sync_downgrade";

    // accs data丢失后，是否需要定时触发recovery数据请求
    String ACCS_RECOVERY_SYNC_FORCE_REQUEST = "accs_recovery_sync_force_request";
    /**
     * Pairs with ACCS_RECOVERY_SYNC_FORCE_REQUEST above, and the two count keys below form another
     * pair; each key is still read on its own.
     */
    String SYNC_RECOVERY_SESSION_FORCE_REQUEST = "sync_recovery_session_force_request";
    String MESSAGE_COUNT_INTERVAL = "message_count_interval";
    String MESSAGE_COUNT_ENABLE = "message_count_enable";
    //补偿一次漫游的时间间隔
    String CONVERSATION_REBASE_RETRY_INTERVAL = "conversation_rebase_retry_interval";
    //会话一视图补偿多次漫游
    String CONVERSATION_REBASE_RETRY_COUNT = "conversation_rebase_retry_count";
    // 处理收发消息时间序
    String SYNC_DELAY_TIME_WINDOW = "sync_delay_time_window";
}
