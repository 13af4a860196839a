/*
 * String keys for base capability interfaces, and the fields serve only as keys: account, message
 * send and sync, log upload, session opening, session tree and node queries, range offset, message
 * settings, download token and config. Only the string values take part in matching, so changing
 * one breaks any caller still using the old text.
 */
package com.taobao.message.kit.constant;

import com.android.alibaba.ip.runtime.IpChange;

/**
 *
 * 基础能力项内部接口定义[字段仅作为key使用]
 */
public class ApiKeyConstants {
    /**
     * This class has no methods for the hook to intercept. Callers inline these static final
     * String literals at compile time, so changing a value only reaches code that is recompiled.
     */
    public static transient volatile IpChange $ipChange;
    //接口管理部分
    /**
     * 获取登录SID
     */
    public static final String GET_ACCOUNT_API_KEY    = "get_account_api_key";
    //消息部分
    /**
     * 批量发送消息
     */
    public static final String BATCH_SEND_MESSAGE_API_KEY = "batch_send_message_api_key";
    /**
     * 发送消息
     */
    public static final String SEND_MESSAGE_API_KEY   = "send_message_api_key";
    /**
     * 同步消息
     */
    public static final String SYNC_DATA_API_KEY      = "sync_data_api_key";
    /**
     * 上传埋点
     */
    public static final String UPLOAD_LOG_SERVICE_API_KEY = "upload_log_service_api_key";
    /**
     * 打开会话
     */
    public static final String OPEN_SESSION_API_KEY   = "open_session_api_key";

    //会话部分
    /**
     * 获取远端会话树
     */
    public static final String QUERY_TREE_INFO_API_KEY      = "query_tree_info_api_key";
    /**
     * 查询分组信息
     */
    public static final String QUERY_NODE_LIST_API_KEY      = "query_node_list_api_key";
    /**
     * 查询角标值
     */
    public static final String PUT_RANGE_OFFSET_API_KEY     = "put_range_offset_api_key";
    /**
     * 初始化会话树
     */
    public static final String INIT_NODE_INFO_API_KEY       = "init_node_info_api_key";
    /**
     * mtop消息相关配置
     */
    public static final String MESSAGE_SETTING_SWITCH_API_KEY = "message_setting_switch_api_key";

    //消息列表配置拉取开关
    public static final String MESSAGE_SETTING_LIST_SWITCH_API_KEY = "message_setting_list_switch_api_key";


    //download相关配置
    public static final String GET_DOWNLOAD_TOKEN_API_KEY = "get_download_token_api_key";
    //拉取配置
    public static final String GET_CONFIG_SETTING = "get_confing_setting";
    /**
     * bff获取profile
     */
    public static final String PROFILE_IMBA_API_KEY = "mtop.wmc.use.query.subscribelist";
}
