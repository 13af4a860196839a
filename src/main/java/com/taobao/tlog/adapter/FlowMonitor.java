/*
 * Watches how fast log messages arrive over a sliding time window and reports when one module
 * produces most of them. Each record call appends a timestamped entry, drops entries older than
 * intervalMs measured from the newest, and, once the window holds more than maxFlowCount entries,
 * counts entries per module. If the top module passes its percentage share, reportOverflow sends
 * an analytics hit and, when trackToEmas is set, an error report and log line follow; the window
 * is then cleared. loadConfig can replace the thresholds at any time, which is why they are
 * atomics readable outside record's lock.
 */
package com.taobao.tlog.adapter;

import android.text.TextUtils;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.LogConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FlowMonitor {

    /**
     * Window length in milliseconds; the trim compares with a strict >, so an entry exactly
     * intervalMs older than the newest one stays.
     */
    private static AtomicInteger intervalMs = new AtomicInteger(1000);

    /**
     * The window must hold strictly more than this many entries before per-module counting runs;
     * with the default, the 1001st entry in the window triggers it.
     */
    private static AtomicInteger maxFlowCount = new AtomicInteger(1000);

    /**
     * When true, reportOverflow attaches the whole window's text to the analytics hit.
     */
    private static AtomicBoolean needOriginalList = new AtomicBoolean(false);

    private static AtomicBoolean trackToEmas = new AtomicBoolean(false);

    /**
     * Share of maxFlowCount, in percent, that one module must exceed; with defaults 1000 * 80 /
     * 100 = 800, so the top module needs 801 or more entries.
     */
    private static AtomicInteger maxModulePercent = new AtomicInteger(80);

    /**
     * Ordered oldest first; only changed inside the synchronized record, and reportOverflow reads
     * it while that lock is still held.
     */
    private static ArrayList<FlowRecord> records = new ArrayList<>();

    public static synchronized void record(String message,String module){
        FlowRecord record = new FlowRecord(System.currentTimeMillis(),module,message);
        records.add(record);

        // Drop records older than the interval, measured from the newest one.
        FlowRecord tmp;
        // The loop always stops: the record just added is compared with itself at difference 0, so
        // the list never empties and get(0) cannot fail.
        while(true){
            tmp = records.get(0);
            if(FlowRecord.getTimestamp(record) - FlowRecord.getTimestamp(tmp) > intervalMs.get()){
                records.remove(0);
            }else{
                break;
            }
        }
        if(records.size() > maxFlowCount.get()){
            HashMap<String,Integer> moduleTotal = new HashMap<String,Integer>();
            String maxModule = "";
            int maxModuleCount = 0;
            // A module replaces the current leader only when its count becomes strictly greater,
            // so on a tie the module that reached that count first wins.
            for(int i = 0 ;i<records.size();i++){
                tmp = records.get(i);
                Integer cc;
                if(moduleTotal.get(FlowRecord.getModule(tmp)) == null){
                    cc = 1;
                }else{
                    cc = moduleTotal.get(FlowRecord.getModule(tmp)) + 1;
                }
                moduleTotal.put(FlowRecord.getModule(tmp),cc);
                if(cc > maxModuleCount){
                    maxModule = FlowRecord.getModule(tmp);
                    maxModuleCount = cc;
                }
            }

            // Summary texts; built but not otherwise used.
            String maxModuleText = "maxModule = " + maxModule;
            String maxModuleCountText = "maxModuleCount = " + maxModuleCount;
            String originalListText = "originalList = " + records.toString();

            // Integer arithmetic, so the threshold is rounded down before the comparison.
            if(maxModuleCount > ( maxFlowCount.get() * maxModulePercent.get() / 100)){
                reportOverflow(maxModule,maxModuleCount);

                if(trackToEmas.get()){
                    // The error report is built and sent only when trackToEmas is set; the
                    // analytics hit above goes out regardless.
                    com.alibaba.ha.bizerrorreporter.module.a_2 errorInfo = new com.alibaba.ha.bizerrorreporter.module.a_2();
                    errorInfo.b = AggregationType.CONTENT;
                    errorInfo.a = "TLOG_MONITOR";
                    errorInfo.d = maxModule+"is over flow in "+intervalMs.get()+" ms";
                    errorInfo.c = maxModule+"is over flow "+maxFlowCount + " interval "+intervalMs.get() +" flowcount "+ maxFlowCount.get();
                    errorInfo.j = maxModule+"is over flow "+maxFlowCount + " interval "+intervalMs.get() +" flowcount "+ maxFlowCount.get();
                    errorInfo.e = "1.0.0.0";
                    // The error report is sent only when the log has a context; the log line below
                    // is written either way.
                    if(LogConfig.getInstance().getContext() != null) {
                        com.alibaba.ha.bizerrorreporter.e.a().a(LogConfig.getInstance().getContext(), errorInfo);
                    }
                    TLog.loge("tlog_analysis",maxModule,"is over flow in "+intervalMs.get()+"ms, " + "and count is "+ maxModuleCount);
                }
            }
            // The window is emptied whether or not a report was sent, so the next analysis needs
            // another maxFlowCount + 1 records within the interval.
            records.clear();
        }
    }

    /**
     * Each setting is read in its own try block: a missing or empty value keeps the current one,
     * and a non-numeric value makes Integer.valueOf throw, which leaves only that setting
     * unchanged while the rest still load.
     */
    public static void loadConfig(){
        try {
            String flow_analysis_interval = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_interval", "");
            if(!TextUtils.isEmpty(flow_analysis_interval)){
                intervalMs.set(Integer.valueOf(flow_analysis_interval));
            }
            TLog.loge("tlog_analysis","","get orange config, flow interval is "+intervalMs.get());
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            String flow_analysis_max_count = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_max_count", "");
            if(!TextUtils.isEmpty(flow_analysis_max_count)){
                maxFlowCount.set(Integer.valueOf(flow_analysis_max_count));
            }
            TLog.loge("tlog_analysis","","get orange config, flow maxFlowCount is "+maxFlowCount.get());
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            String flow_analysis_track_original = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_track_original", "");
            if(!TextUtils.isEmpty(flow_analysis_track_original)){
                // Boolean.valueOf yields true only for the text "true" in any letter case; any
                // other non-empty value sets false.
                needOriginalList.set(Boolean.valueOf(flow_analysis_track_original));
            }
            TLog.loge("tlog_analysis","","get orange config, flow needOriginalList is "+needOriginalList.get());
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            String flow_analysis_track_to_emas = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_track_to_emas", "");
            if(!TextUtils.isEmpty(flow_analysis_track_to_emas)){
                trackToEmas.set(Boolean.valueOf(flow_analysis_track_to_emas));
            }
            TLog.loge("tlog_analysis","","get orange config, flow trackToEmas is "+trackToEmas.get());
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            String flow_analysis_max_module_percent = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_max_module_percent", "");
            if(!TextUtils.isEmpty(flow_analysis_max_module_percent)){
                maxModulePercent.set(Integer.valueOf(flow_analysis_max_module_percent));
            }
            TLog.loge("tlog_analysis","","get orange config, flow maxFlowMoudlePercent is "+maxModulePercent.get());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a custom hit named tlog_flow_analysis carrying the module and its count as strings,
     * then sends it through the default tracker.
     */
    private static void reportOverflow(String module,int count){
        UTHitBuilders.UTCustomHitBuilder quickInsure = new UTHitBuilders.UTCustomHitBuilder("tlog_flow_analysis");
        quickInsure.setProperty("module",module);
        quickInsure.setProperty("count", String.valueOf(count));
        if(needOriginalList.get()){
            // The window still holds every entry here because record clears it only after this
            // method returns.
            quickInsure.setProperty("originalList",records.toString());
        }
        UTAnalytics.getInstance().getDefaultTracker().send(quickInsure.build());
    }

    /**
     * One logged message: its arrival time, module and text, set once in the constructor; the
     * static getters take the record as an argument.
     */
    public static class FlowRecord{
        private long timestamp;
        private String module;
        private String message;

        public FlowRecord(long timestamp,String module,String message){
            this.timestamp = timestamp;
            this.module = module;
            this.message = message;
        }

        public static long getTimestamp(FlowRecord record){
            return record.timestamp;
        }

        public static String getModule(FlowRecord record){
            return record.module;
        }

        @Override
        public String toString(){
            // Produces {timestamp,module,message}; the list's toString joins these for the
            // originalList property.
            return "{" + this.timestamp + "," + this.module + "," + this.message +"}";
        }
    }
}
