/*
 * Shared protocol constants: business type names, the integer header types that
 * ProtocolTypeMapping keys its body handlers on, and sync event names.
 */
package com.taobao.message.ripple.base.procotol;

public final class ProtocolConstant {
    public static final String BIZ_TYPE_IM = "imMsg";
    public static final String BIZ_TYPE_CMD = "imCmd";
    /**
     * Same value as BIZ_TYPE_CMD, so either name refers to the same business type.
     */
    public static final String BIZ_TYPE_COMMAND = "imCmd";
    public static final String BIZ_TYPE_IMBA = "imba";
    public static final String BIZ_TYPE_IMBA_RELATION = "imba_relation";
    public static final String BIZ_TYPE_TAOFRIEND_TEMP_RELATION = "temp_relation";
    public static final String BIZ_TYPE_TAOFRIEND = "tao_friend";
    public static final String BIZ_TYPE_GROUP = "imGroupEvent";
    public static final String BIZ_TYPE_IM_SUPPORT_BIZTYPE = "im_single_support_bizType";

    /**
     * Values compared with HeadInfo.type. TYPE_DOWN_COMMAND has no handler registered in
     * ProtocolTypeMapping, so a full parse of that type ends in MESSAGE_PARSE_ERROR.
     */
    public static final int TYPE_DOWN_MESSAGE = 1;
    public static final int TYPE_UPDATE_MESSAGE = 2;
    public static final int TYPE_DOWN_CONVERSATION = 12;
    public static final int TYPE_UPDATE_CONVERSATION = 13;
    public static final int TYPE_DOWN_COMMAND = 14;
    public static final int TYPE_SYNC_V2 = 2457;
    public interface SyncEventType{
        public static final String SYNC_EVENT_INSERT = "insert";
        public static final String SYNC_EVENT_UPDATE = "update";
        public static final String SYNC_EVENT_DELETE = "delete";
    }
}
