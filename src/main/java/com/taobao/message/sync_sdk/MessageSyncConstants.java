/*
 * Integer codes used by the sync SDK. They cover the invalid initial sync id, init success and
 * failure, the status a synced data type reports back, and the sync protocol version, message
 * kinds and serialization type.
 */
package com.taobao.message.sync_sdk;

public class MessageSyncConstants {

    public static final int INIT_INVALID_SYNCID = -1;

    public static final int INIT_STATUS_SUCCESS = 1;
    public static final int INIT_STATUS_FAILED= 2;

    /**
     * Status values for a synced data type: no more messages, more to fetch, or re-initialisation
     * needed.
     */
    public static final int SYNC_DATA_TYPE_STATUS_NO_MORE_MESSAGE = -1;
    public static final int SYNC_DATA_TYPE_STATUS_HAS_MORE_MESSAGE = 1;
    public static final int SYNC_DATA_TYPE_STATUS_NEED_REINIT = 3;

    public static final int SYNC_PROTOCOL_VERSION = 1;
    public static final int SYNC_PROTOCOL_SYNCMSGTYPE_COMMAND = 1;
    public static final int SYNC_PROTOCOL_SYNCMSGTYPE_DATA = 2;
    public static final int SYNC_PROTOCOL_SERIALIZE_TYPE_JSON = 1;
}
