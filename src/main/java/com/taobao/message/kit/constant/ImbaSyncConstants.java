/*
 * Event names for data sync: initialization in progress, succeeded or failed, and session and
 * message updates succeeded or failed, with 0/1 status codes. ImbaSyncEventType groups these into
 * three kinds: data initialization, session update and message update.
 */
package com.taobao.message.kit.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class ImbaSyncConstants {
    public static transient volatile IpChange $ipChange;

    public static final String IMBA_SYNC_DATA_INITING_EVENT_NAME = "imba_sync_data_initing";
    /**
     * The value lacks the "init" that appears in the constant's name, so listeners must match the
     * string exactly as written.
     */
    public static final String IMBA_SYNC_DATA_INIT_SUCCESS_EVENT_NAME = "imba_sync_data_success";
    public static final String IMBA_SYNC_DATA_INIT_FAILED_EVENT_NAME = "imba_sync_data_init_failed";
    public static final String IMBA_SYNC_SESSION_UPDATE = "imba_sync_session_update_success";
    public static final String IMBA_SYNC_SESSION_UPDATE_FAILED = "imba_sync_session_update_failed";
    public static final String IMBA_SYNC_MESSAGE_UPDATE = "imba_sync_message_update";
    public static final String IMBA_SYNC_MESSAGE_UPDATE_FAILED = "imba_sync_message_update_failed";


    public class StatusCode {

        public static final int FAILED = 0;
        public static final int SUCCESS = 1;
    }

    public enum ImbaSyncEventType{
        ImbaSyncDataInitEventType,
        ImbaSyncUpdateSession,
        ImbaSyncUpdateMessage;

        public static transient volatile IpChange $ipChange;
    }
}
