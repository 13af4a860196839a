/*
 * Gathers shared constants: business and sub-business ids, storage and sync settings, remote
 * config keys, message and session flag strings, cache timeouts, listener result-map keys and
 * upload types. The nested ChannelType enum maps integer channel codes to constants and back, and
 * falls back to the sync channel for unknown codes.
 */
package com.taobao.message.model;

public class Constants {
    /**
     * Boxed Long rather than a primitive, so comparing it with another Long gives value equality
     * only through equals or unboxing.
     */
    public static final Long BIZ_ID = (long) 0;
    // 默认会话的值是0；
    public static final int  DEFAULT_BIZ_SUBID = 0;
    public static final int TAO_SUB_ACCOUNT_BIZ_SUBID = 1000;

    /**
     * 没有子会话ID
     */
    public static final int NO_BIZ_SUBID = -1;

    public static final String PREFIX                     = "amp_sdk:";
    public static final String ACCS_SERVER_ID             = "im";

    public static final String DATABASE_NAME                = "AmpData";
    public static final int    DATABASE_VERSION             = 21;
    public static final String MAX_LOCAL_SYNC_ID            = "amp_sdk_maxSyncId_v1.0";
    public static final int    SYNC_LIMIT                   = 2;
    public static final int    SYNC_ID_VERSION              = 15;
    public static final String UPLOAD_BIZ_CODE              = "amp";

    // Config
    public static final String SP_FILE_NAME                  = "amp_config";
    public static final String CONFIG_GROUP_MESSAGEBOX       = "android_messagebox";
    public static final String CONFIG_IS_SEND_BY_MTOP        = "isImSendByMtop";//多端是否走mtop发送
    public static final String CONFIG_INFO_CACHE_TIMEOUT     = "infoCacheTimeout";//info缓存过期时间
    public static final String CONFIG_IS_ACCS_SEND_ACK       = "isImAccsSendAck";//多端是否走accs返回ack
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; it fits in an int (limit about 2.1 billion),
     * but multiplying it further, for example by 30, would overflow int arithmetic.
     */
    public static final int MESSAGEBOX_INFO_CACHE_TIMEOUT_TIME_DEFAULT = 24 * 60 * 60 * 1000; // ms


    /**
     *本端会话类型定义
     */
    public static final String MSG_DELETED = "1";
    public static final String MSG_WEEK_REMIND = "2";
    public static final String MSG_NOT_DELETED = "0";//普通的msg
    /**
     * Session flags reuse the same "1" and "0" strings as the message flags, so a stored value
     * alone does not tell which kind of flag it is.
     */
    public static final String SESSION_HAS_MSG = "1"; //有msg的会话
    public static final String SESSION_EMPTY_MSG = "0";// 空的会话。

    /**
     * Each cache timeout below uses the same one-day value in milliseconds, kept as separate
     * constants so that one can change without affecting the others.
     */
    public static final int MESSAGEBOX_CONFIG_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // ms
    public static final int MESSAGEBOX_CONVERSATIONINFO_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // ms
    public static final int MESSAGEBOX_ACCOUNTINFO_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // ms
    public static final int MESSAGEBOX_GROUPINFO_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // ms
    public static final int MESSAGEBOX_ACCOUNTINFO_SELF_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // ms
    public static final int MESSAGEBOX_ACCOUNTINFO_WX_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // ms
    public static final int MESSAGEBOX_ACCOUNTINFOINGROUP_CACHE_TIMEOUT_TIME = 24 * 60 * 60 * 1000; // ms

    /**
     * Each constant carries a type code and a net type; only WX_CHANNEL_ID has a nonzero net type.
     */
    public enum ChannelType {
        SYNIC_CHANNEL_ID(0x02, 0),
        OFFICAL_CHANNEL_ID(0x03, 0),
        WX_CHANNEL_ID(1, 1),
        SELF_CHANNEL_ID(4, 0),
        WUKONG_CHANNEL_ID(5, 0);


        public int type = 0;
        public int nettype = 0;

        ChannelType(int value, int value2) {
            this.type = value;
            this.nettype = value2;
        }

        public int getValue() {
            return type;
        }

        public int getNetValue() {
            return nettype;
        }

        /**
         * Checks each constant's type code in turn; any unknown code, for example 7, falls back to
         * SYNIC_CHANNEL_ID instead of throwing. This overloads the built-in valueOf(String), which
         * still throws on unknown names.
         */
        public static ChannelType valueOf(int value) {
            if (SYNIC_CHANNEL_ID.getValue() == value) {
                return SYNIC_CHANNEL_ID;
            } else if (OFFICAL_CHANNEL_ID.getValue() == value) {
                return OFFICAL_CHANNEL_ID;
            } else if (WX_CHANNEL_ID.getValue() == value) {
                return WX_CHANNEL_ID;
            } else if (SELF_CHANNEL_ID.getValue() == value) {
                return SELF_CHANNEL_ID;
            } else if (WUKONG_CHANNEL_ID.getValue() == value) {
                return WUKONG_CHANNEL_ID;
            }
            return SYNIC_CHANNEL_ID;
        }
    }

    public static final String LISTENER_RESULTMAP_KEY_MTOP_RESPONSE        = "mtop_response";
    public static final String LISTENER_RESULTMAP_KEY_MTOP_CONTEXT         = "mtop_context";
    public static final String LISTENER_RESULTMAP_KEY_ERROR_MESSAGE        = "error_message";
    public static final String LISTENER_RESULTMAP_KEY_SUCCESS_USER_ID_LIST = "success_user_id_list";


    /**
     * Unlike the constants around it, this field is not final, so it can be reassigned at runtime.
     */
    public static int WX_BIZ_ID = 72;


    public static final int UPLOAD_TYPE_IMG      = 0;//图片
    public static final int UPLOAD_TYPE_VIDEO    = 1;//视频

}
