/*
 * Names the monitoring points reported by the data layer as string constants, covering view stubs,
 * message conversion and DP exceptions, sync SDK start-up, sync requests, message counts, rebases
 * and an offset-time error, plus a DataSDK tag string.
 */
package com.taobao.message.datasdk.kit.monitor;

public interface MonitorConstant {

    String MONITOR_POINT_CONV_VIEW_STUB = "conv_viewstub";

    String MONITOR_POINT_MESSAGE_VIEW_STUB = "message_viewstub";

    String MONITOR_POINT_MSG_CONVERT_NOT_SUPPORT = "msg_convert_not_support";

    String MONITOR_POINT_MSG_VO_MODEL_EXCEPTION = "msg_vo_model_exception";

    String MONITOR_POINT_MSG_CONVERT_EXCEPTION = "msg_convert_exception";

    String MONITOR_POINT_DP_EXCEPTION = "msg_dp_exception";

    String MONITOR_POINT_SYNC_SDK_INIT = "sync_sdk_init";

    String MONITOR_POINT_SYNC_SDK_USER_INIT = "sync_sdk_user_init";

    String MONITOR_POINT_ACCS_CONNECTED = "accs_connected";

    String MONITOR_POINT_SYNC_REQUEST = "sync_request";

    String MONITOR_POINT_MESSAGE_COUNT = "message_count";

    String MONITOR_POINT_RELATION_REBASE = "relation_rebase";
    String MONITOR_POINT_CONV_REBASE = "conversation_rebase";
    String MONITOR_POINT_GROUP_REBASE = "group_rebase";


    /**
     * The string value leaves out the unread-number part of the constant's name, so reports carry
     * only offsettime_error.
     */
    String MONITOR_POINT_UNREADNUM_OFFSETTIME_ERROR = "offsettime_error";

    String MONITOR_TAG = "DataSDK";
}
