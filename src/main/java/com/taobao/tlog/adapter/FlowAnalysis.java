/*
 * Detects when one module floods the log: recordFlow keeps a sliding window of recent entries in
 * the shared static list recentEntries, drops entries older than flowIntervalMs measured from the
 * newest one, and once the window holds more than maxFlowCount entries counts them per module. If
 * the busiest module exceeds maxModulePercent of maxFlowCount, it is reported through a UT custom
 * hit and, when trackToEmas is set, also through the error reporter and a TLog error. The window
 * is then cleared. loadConfig replaces the thresholds and switches from OrangeConfig and can be
 * called at any time, since every setting is an atomic.
 */
package com.taobao.tlog.adapter;

import android.text.TextUtils;

import com.alibaba.ha.bizerrorreporter.e;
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

public class FlowAnalysis {

    /**
     * One recorded log call; the static getters read the fields of a given entry.
     */
    public static class FlowEntry{
        private long timestamp;
        private String module;
        private String tag;
        public FlowEntry(long timestamp, String module, String tag) {
            this.timestamp = timestamp;
            this.module = module;
            this.tag = tag;
        }

        public static long getTimestamp(FlowEntry entry) {
            return entry.timestamp;
        }

        public static String getModule(FlowEntry entry) {
            return entry.module;
        }

        @Override
        public String toString() {
            return "{" + timestamp + "," + module + "," + tag + "}";
        }
    }

    /**
     * Width of the sliding window in milliseconds, compared against the timestamp of the newest
     * entry.
     */
    private static AtomicInteger flowIntervalMs = new AtomicInteger(1000);

    /**
     * The window must hold more than this many entries before the per-module count runs; it is
     * also the base of the percentage threshold.
     */
    private static AtomicInteger maxFlowCount = new AtomicInteger(1000);

    /**
     * When true, the UT hit also carries the whole window as text, built with FlowEntry.toString.
     */
    private static AtomicBoolean needOriginalList = new AtomicBoolean(false);

    private static AtomicBoolean trackToEmas = new AtomicBoolean(false);

    /**
     * Percentage of maxFlowCount that one module must exceed. With the defaults the threshold is
     * 1000 * 80 / 100 = 800. Integer division rounds down, so 999 * 80 / 100 gives 799.
     */
    private static AtomicInteger maxModulePercent = new AtomicInteger(80);

    private static ArrayList<FlowEntry> recentEntries = new ArrayList<>();

    public static void recordFlow(String tag, String module){
        FlowEntry newEntry = new FlowEntry(System.currentTimeMillis(), module, tag);
        // The new entry is appended before trimming, so the list is never empty inside the loop
        // below.
        recentEntries.add(newEntry);

        //remove old
        while (true){
            FlowEntry first = recentEntries.get(0);
            if(FlowEntry.getTimestamp(newEntry) - FlowEntry.getTimestamp(first) > flowIntervalMs.get()){
                recentEntries.remove(0);
            }
            else {
                break;
            }
        }
        if(recentEntries.size() > maxFlowCount.get()) {
            HashMap<String, Integer> count = new HashMap<>();
            int maxModuleCount = 0;
            String maxModule = "";
            // Because of the strict comparison, a tie goes to the module that first reached the
            // top count.
            for (int i = 0; i < recentEntries.size(); i++) {
                FlowEntry entry = recentEntries.get(i);
                int newCount = count.get(FlowEntry.getModule(entry)) == null ? 1 : count.get(FlowEntry.getModule(entry)) + 1;
                count.put(FlowEntry.getModule(entry), newCount);
                if (newCount > maxModuleCount) {
                    maxModuleCount = newCount;
                    maxModule = FlowEntry.getModule(entry);
                }
            }
            if (maxModuleCount > maxFlowCount.get() * maxModulePercent.get() / 100) {
                // This is called before the clear below, so that originalList still holds the
                // window that triggered the report.
                reportOverflow(maxModule, maxModuleCount);
                if (trackToEmas.get()) {
                    com.alibaba.ha.bizerrorreporter.module.a_2 error = new com.alibaba.ha.bizerrorreporter.module.a_2();
                    error.b = AggregationType.CONTENT;
                    error.a = "TLOG_MONITOR";
                    error.d = maxModule + "is over flow in " + flowIntervalMs.get() + " ms";
                    error.c = maxModule + "is over flow " + maxFlowCount + " interval " + flowIntervalMs.get() + " flowcount " + maxFlowCount.get();
                    error.j = maxModule + "is over flow " + maxFlowCount + " interval " + flowIntervalMs.get() + " flowcount " + maxFlowCount.get();
                    error.e = "1.0.0.0";
                    // The error reporter is called only when LogConfig has a context; the TLog
                    // error below is written either way.
                    if (LogConfig.getInstance().getContext() != null) {
                        e.a().a(LogConfig.getInstance().getContext(), error);
                    }
                    TLog.loge("tlog_analysis", maxModule, "is over flow in " + flowIntervalMs.get() + "ms, and count is " + maxModuleCount);
                }
            }
            // The window is emptied whether or not a report was sent. The next check therefore
            // needs another maxFlowCount + 1 fresh entries, and one burst is not reported again on
            // every call.
            recentEntries.clear();
        }
    }

    public static void loadConfig(){
        // Each setting has its own try block. A malformed number makes Integer.valueOf throw,
        // which leaves only that field at its current value. A missing key returns the default,
        // which the isEmpty check skips.
        try {
            String interval = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_interval", "");
            if(!TextUtils.isEmpty(interval)){
                flowIntervalMs.set(Integer.valueOf(interval));
            }
            TLog.loge("tlog_analysis", "", "get orange config, flow interval is " + flowIntervalMs.get());
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String maxCount = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_max_count", "");
            if(!TextUtils.isEmpty(maxCount)){
                maxFlowCount.set(Integer.valueOf(maxCount));
            }
            TLog.loge("tlog_analysis", "", "get orange config, flow maxFlowCount is " + maxFlowCount.get());
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String needOriginalListStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_track_original", "");
            if(!TextUtils.isEmpty(needOriginalListStr)){
                // Boolean.valueOf never throws; any text other than "true", in any case, gives
                // false.
                needOriginalList.set(Boolean.valueOf(needOriginalListStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, flow needOriginalList is " + needOriginalList.get());
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String trackToEmasStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_track_to_emas", "");
            if(!TextUtils.isEmpty(trackToEmasStr)){
                trackToEmas.set(Boolean.valueOf(trackToEmasStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, flow trackToEmas is " + trackToEmas.get());
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String maxModuleStr = OrangeConfig.getInstance().getConfig("tlog_analysis", "flow_analysis_max_module_percent", "");
            if(!TextUtils.isEmpty(maxModuleStr)){
                maxModulePercent.set(Integer.valueOf(maxModuleStr));
            }
            TLog.loge("tlog_analysis", "", "get orange config, flow maxFlowMoudlePercent is " + maxModulePercent.get());
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private static void reportOverflow(String maxModule, int maxModuleCount){
        UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder("tlog_flow_analysis");
        uTCustomHitBuilder.setProperty("module", maxModule);
        uTCustomHitBuilder.setProperty("count", String.valueOf(maxModuleCount));
        if(needOriginalList.get()){
            uTCustomHitBuilder.setProperty("originalList", recentEntries.toString());
        }
        UTAnalytics.getInstance().getDefaultTracker().send(uTCustomHitBuilder.build());
    }
}
