/*
 * Collects timings from message-module start-up in static fields and a map, logs them, and submits
 * them as monitor statistics. setGlobalInitTime, the strip flags and the two time setters only
 * store values. setInitTime fills the map with seven entries, and commitInitUseTime submits to
 * init_impl/impl_use_time only once those entries exist. registerCommitAppOnCreateUseTime
 * registers its point and commits the current flags and times at once, so the setters it reads
 * must run first. Whenever $ipChange holds an IpChange, each method forwards to ipc$dispatch.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageInitMonitor {
    public static transient volatile IpChange $ipChange;

    /**
     * This value is read at call time by setInitTime and commitInitUseTime, so a value set after
     * those calls is not included in their sums.
     */
    private static long globalUseTime = 0;

    /**
     * A ConcurrentHashMap lets setInitTime and commitInitUseTime run on different threads; every
     * value stored is a boxed double and is never null.
     */
    private static Map<String, Double> timMap = new ConcurrentHashMap<>();

    /**
     * The flags default to true and the two times to 0; registerCommitAppOnCreateUseTime reports
     * these defaults for any setter not called before it.
     */
    private static boolean sISDep1Strip = true;
    private static boolean sIsDep2Strip = true;
    private static boolean sIsDep3Strip = true;
    private static long sCheckInitBundleTime = 0;
    private static long sAppOnCreateTime = 0;

    public static void setGlobalInitTime(long globalInitTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGlobalInitTime.(J)V", new Object[]{new Long(globalInitTime)});
        } else if (globalInitTime < 0) {
            globalUseTime = 0;
        } else {
            globalUseTime = globalInitTime;
        }
    }

    public static void setDep1Strip(boolean isDep1Strip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDep1Strip.(Z)V", new Object[]{new Boolean(isDep1Strip)});
        } else {
            sISDep1Strip = isDep1Strip;
        }
    }

    public static void setDep2Strip(boolean isDep2Strip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDep2Strip.(Z)V", new Object[]{new Boolean(isDep2Strip)});
        } else {
            sIsDep2Strip = isDep2Strip;
        }
    }

    public static void setDep3Strip(boolean isDep3Strip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDep3Strip.(Z)V", new Object[]{new Boolean(isDep3Strip)});
        } else {
            sIsDep3Strip = isDep3Strip;
        }
    }

    public static void setCheckInitBundleTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCheckInitBundleTime.(J)V", new Object[]{new Long(time)});
            return;
        }
        sCheckInitBundleTime = time;
        // The time is stored in every case; the log line is written only when Env.isDebug() is
        // true.
        if (Env.isDebug()) {
            TLog.loge("MPMSGS.", "MsgInitializer", " checkInitBundleTime is " + time);
        }
    }

    public static void setAppOnCreateTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAppOnCreateTime.(J)V", new Object[]{new Long(time)});
            return;
        }
        sAppOnCreateTime = time;
        if (Env.isDebug()) {
            TLog.loge("MPMSGS.", "MsgInitializer", " appOnCreateTime is " + time);
        }
    }

    public static void setInitTime(long timeTotall, long bcTime, long ccTime, long dingTime, long treeTime, long imbaTime, long initType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInitTime.(JJJJJJJ)V", new Object[]{new Long(timeTotall), new Long(bcTime), new Long(ccTime), new Long(dingTime), new Long(treeTime), new Long(imbaTime), new Long(initType)});
            return;
        }
        // Each long is widened to double. Every call writes the same seven keys, which is exactly
        // the count commitInitUseTime waits for, and a later call overwrites the earlier figures.
        timMap.put("bcTime", (double) bcTime);
        timMap.put("ccTime", (double) ccTime);
        timMap.put("dingTime", (double) dingTime);
        timMap.put("treeTime", (double) treeTime);
        timMap.put("imbaTime", (double) imbaTime);
        timMap.put("initType", (double) initType);
        timMap.put("time", (double) timeTotall);
        if (Env.isDebug()) {
            MessageLog.e("MsgInitializer", "----thread name is " + Thread.currentThread().getName());
            // Both branches report globalUseTime + timeTotall; for example, 200 global and 350
            // total log 550.
            MessageLog.e("MsgInitializer", " global use time is " + globalUseTime + " bcTime " + bcTime + " ccTime " + ccTime + " dingTime  " + dingTime + " message box " + treeTime + " imbaTime " + imbaTime + " all time is " + (globalUseTime + timeTotall));
        } else {
            MessageLog.e("MsgInitializer", "all time is " + (globalUseTime + timeTotall));
        }
    }

    public static void commitInitUseTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("commitInitUseTime.()V", new Object[0]);
        } else if (timMap != null && timMap.size() >= 7) {
            try {
                Map<String, String> dimensionValues = new HashMap<>();
                dimensionValues.put("use_time", "use_time");
                // The dimension holds the text of a double, so an initType of 1 becomes "1.0".
                dimensionValues.put("is_new_init", "" + String.valueOf(timMap.get("initType")));
                Map<String, Double> measureValues = new HashMap<>();
                measureValues.put("bc_init_time", timMap.get("bcTime"));
                measureValues.put("cc_init_time", timMap.get("ccTime"));
                measureValues.put("imba_init_time", timMap.get("imbaTime"));
                measureValues.put("dtalk_init_time", timMap.get("dingTime"));
                measureValues.put("tree_init_time", timMap.get("treeTime"));
                measureValues.put("global_init_time", (double) globalUseTime);
                // This matches the figure logged by setInitTime; for example, 350.0 + 200 = 550.0.
                measureValues.put("load_time", timMap.get("time") + globalUseTime);
                MsgMonitor.commitStat("init_impl", "impl_use_time", dimensionValues, measureValues);
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e("MsgInitializer ", "commitInitUseTime is error " + e);
            }
        }
    }

    public static void registerCommitAppOnCreateUseTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerCommitAppOnCreateUseTime.()V", new Object[0]);
            return;
        }
        // The point is registered and committed in one call. The names in these lists must match
        // the map keys below, and the flags are sent as "true" or "false" strings.
        List<String> dimensions = new ArrayList<>();
        dimensions.add("dep1Strip");
        dimensions.add("dep2Strip");
        dimensions.add("dep3Strip");
        List<String> measures = new ArrayList<>();
        measures.add("application_time");
        measures.add("initBundleTime");
        MsgMonitor.register("init_impl", "apponcreate_use_time", dimensions, measures);

        Map<String, String> dimensionValues = new HashMap<>();
        dimensionValues.put("dep1Strip", String.valueOf(sISDep1Strip));
        dimensionValues.put("dep2Strip", String.valueOf(sIsDep2Strip));
        dimensionValues.put("dep3Strip", String.valueOf(sIsDep3Strip));
        Map<String, Double> measureValues = new HashMap<>();
        measureValues.put("application_time", (double) sAppOnCreateTime);
        measureValues.put("initBundleTime", (double) sCheckInitBundleTime);
        MsgMonitor.commitStat("init_impl", "apponcreate_use_time", dimensionValues, measureValues);
    }
}
