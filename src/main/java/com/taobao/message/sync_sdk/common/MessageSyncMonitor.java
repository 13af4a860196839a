/*
 * Registers the sync request monitor point with MsgMonitor under the app monitor tag. Account type
 * and sync data type are its dimensions, and time cost and sync count are its measures, all taken
 * from MessageSyncMonitorConstants.
 */
package com.taobao.message.sync_sdk.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.ArrayList;
import java.util.List;

public class MessageSyncMonitor {
    public static transient volatile IpChange $ipChange;

    public static void init(){
        // When the static $ipChange hook is set, the call goes to it through ipc$dispatch and the
        // registration below is skipped.
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("init.()V", new Object[0]);
            return;
        }
        List<String> dimensionList= new ArrayList<>();
        dimensionList.add(MessageSyncMonitorConstants.MONITOR_DIMENSION_ACCOUNT_TYPE);
        dimensionList.add(MessageSyncMonitorConstants.MONITOR_DIMENSION_SYNC_DATA_TYPE);
        List<String> measures=new ArrayList<>();
        measures.add(MessageSyncMonitorConstants.MONITOR_MEASURE_TIME_COST);
        measures.add(MessageSyncMonitorConstants.MONITOR_MEASURE_SYNC_COUNT);
        MsgMonitor.register(MessageSyncMonitorConstants.APP_MONITOR_TAG,MessageSyncMonitorConstants.MONITOR_POINT_SYNC_REQUEST,dimensionList,measures);
    }

}
