/*
 * Tag strings for sync and sync performance, plus integer codes for the command and data message
 * types.
 */
package com.taobao.message.sync_sdk.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class SyncConstants {
    public static transient volatile IpChange $ipChange;
    public static final String SYNC_TAG="MessageSync";
    public static final String SYNC_PERFORMANCE_TAG="MessageSyncPerf";
    public interface Value{
        int MSG_TYPE_COMMAND =1;
        int MSG_TYPE_DATA =2;
    }

}
