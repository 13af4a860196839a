/*
 * General constants for the message module: the same SDK values as AmpConstants, plus a few extra
 * config keys and a default avatar image address. Apart from CONFIG_GROUP_MESSAGEBOX, whose value
 * here is "message_box_switch", the shared names carry the same values in both classes. They are
 * separate fields, so editing one class leaves the other unchanged.
 */
package com.taobao.message.constant;

public class Constants {

    public static final String QUOTE_SWITCH = "quoteSwitch";
    public static final String DEFAULT_IMG_HEAD_URL = "https://cdn.example/mt/TB1uLAxeAPoK1RjSZKbXXX1IXXa-144-144.png";
    public static final String RELATION_BIZTYPE_ROLE_KEY = "relationBizTypeRule";
    public static final String GROUP_TAG_URL = "groupTagUrl";//群标签跳转url
    /**
     * 默认业务线subId
     */
    public static final int DEFAULT_BIZ_SUBID = 0;

    /**
     * 默认无业务线subId
     */
    public static final int NO_BIZ_SUBID = -1;

    /**
     * 子帐号业务线subId
     */
    public static final int TAO_SUB_ACCOUNT_BIZ_SUBID = 1000;

    public static final String PREFIX = "amp_sdk:";

    public static final String SP_FILE_NAME = "amp_config";


    public static final String DATABASE_NAME = "AmpData";
    /**
     * Same number as AmpConstants.DATABASE_VERSION for the same database name. The two are
     * independent fields, so changing one leaves the other at 21.
     */
    public static final int DATABASE_VERSION = 21; // 数据库版本
    public static final Long BIZ_ID = 0L;
    // 微信bizId
    public static int WX_BIZ_ID = 72;

    public static final int SYNC_ID_VERSION = 15;

    /**
     * Same string flags as in AmpConstants: "1" and "0", plus "2" for MSG_WEEK_REMIND.
     */
    public static final String SESSION_HAS_MSG = "1";
    public static final String SESSION_EMPTY_MSG = "0";

    public static final String MSG_DELETED = "1";
    public static final String MSG_NOT_DELETED = "0";
    public static final String MSG_WEEK_REMIND = "2";

    public static final String MAX_LOCAL_SYNC_ID = "amp_sdk_maxSyncId_v1.0";


    public static final String UPLOAD_BIZ_CODE = "amp";
    public static final int UPLOAD_TYPE_IMG = 0;
    public static final int UPLOAD_TYPE_VIDEO = 1;

    public static final String ACCS_SERVER_ID = "im";

    public static final String LISTENER_RESULTMAP_KEY_MTOP_CONTEXT = "mtop_context";
    public static final String LISTENER_RESULTMAP_KEY_MTOP_RESPONSE = "mtop_response";
    public static final String LISTENER_RESULTMAP_KEY_ERROR_MESSAGE = "error_message";
    public static final String LISTENER_RESULTMAP_KEY_SUCCESS_USER_ID_LIST = "success_user_id_list";

    public static final int SYNC_LIMIT = 2;


    /**
     * A separate enum type from AmpConstants.ChannelType with the same codes, so a value of one
     * cannot be passed where the other is expected.
     */
    public enum ChannelType {
        SYNIC_CHANNEL_ID(2, 0),
        OFFICAL_CHANNEL_ID(3, 0),
        WX_CHANNEL_ID(1, 1),
        SELF_CHANNEL_ID(4, 0),
        WUKONG_CHANNEL_ID(5, 0),
        ;

        public int type = 0;
        public int nettype = 0;

        private ChannelType(int type, int nettype) {
            this.type = type;
            this.nettype = nettype;
        }

        public int getValue() {
            return this.type;
        }

        public int getNetValue() {
            return this.nettype;
        }

        /**
         * Any type with no match falls back to SYNIC_CHANNEL_ID.
         */
        public static ChannelType valueOf(int type) {
            // This is an integer lookup beside the enum's built-in valueOf(String). For example,
            // valueOf(5) returns WUKONG_CHANNEL_ID after four failed tests, and valueOf(0) falls
            // through to SYNIC_CHANNEL_ID.
            if (SYNIC_CHANNEL_ID.type == type) {
                return SYNIC_CHANNEL_ID;
            } else if (OFFICAL_CHANNEL_ID.type == type) {
                return OFFICAL_CHANNEL_ID;
            } else if (WX_CHANNEL_ID.type == type) {
                return WX_CHANNEL_ID;
            } else if (SELF_CHANNEL_ID.type == type) {
                return SELF_CHANNEL_ID;
            } else if (WUKONG_CHANNEL_ID.type == type) {
                return WUKONG_CHANNEL_ID;
            }

            return SYNIC_CHANNEL_ID;
        }
    }





    /**
     * AmpConstants uses "android_messagebox" for this group, so code reading this constant looks
     * in a different config group.
     */
    public static final String CONFIG_GROUP_MESSAGEBOX = "message_box_switch";
    /**
     * One day in milliseconds, 86,400,000. All seven cache lifetimes here share this value.
     */
    public static final int MESSAGEBOX_CONVERSATIONINFO_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000;//单位：毫秒//Conversation缓存有效时间

    public static final int MESSAGEBOX_CONFIG_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; //单位：毫秒  //配置项缓存有效时间

    public static final int MESSAGEBOX_ACCOUNTINFO_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; //好友  //单位：毫秒  //好友缓存有效时间
    public static final int MESSAGEBOX_GROUPINFO_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; //单位：毫秒  //群缓存有效时间
    public static final int MESSAGEBOX_ACCOUNTINFOINGROUP_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // 群成员 //单位：毫秒  //群成员缓存有效时间

    public static final int MESSAGEBOX_ACCOUNTINFO_WX_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // 微信联系人 //单位：毫秒  //微信联系人缓存有效时间
    public static final int MESSAGEBOX_ACCOUNTINFO_SELF_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // 自己 //单位：毫秒  //自己信息缓存有效时间
    public static final int MESSAGEBOX_INFO_CACHE_TIMEOUT_TIME_DEFAULT = 24 * 60 * 60 * 1000; //单位：毫秒  //默认的信息缓存有效时间

    public static final String CONFIG_INFO_CACHE_TIMEOUT = "infoCacheTimeout"; //信息缓存时间

    public static final String CONFIG_IS_ACCS_SEND_ACK = "isImAccsSendAck";//是否accs发送ack
    public static final String CONFIG_IS_SEND_BY_MTOP = "isImSendByMtop";//是否通过mtop发送消息


}
