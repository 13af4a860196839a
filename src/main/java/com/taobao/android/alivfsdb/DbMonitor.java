/*
 * Sends SQL timing statistics and errors to a static StatsReporter under the module name AliVfsDB.
 * registerAliVfsDbStat and registerCipherDbStat each declare the SQLCost measure with the Type and
 * Operation dimensions for one monitor point. reportEvent forwards per-call dimension and measure
 * maps, and reportError forwards an ErrorInfo. Every method does nothing while monitor is null, so
 * monitor has to be assigned before registration or reports take effect; now supplies millisecond
 * timestamps for computing costs.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DbMonitor {
    public static transient volatile IpChange $ipChange;
    /**
     * A registration attempted while this is null is not retried later, so the register method has
     * to be called again after assignment.
     */
    public static StatsReporter monitor;
    public static final String MODULE_NAME = "AliVfsDB";
    public static final String MEASURE_SQL_COST = "SQLCost";

    public static final String DIMENSION_OPERATION = "Operation";
    public static final String DIMENSION_SQL_TYPE = "Type";
    public static final String OPERATION_QUERY = "Query";
    public static final String OPERATION_UPDATE = "Update";

    public static final String MONITOR_POINT_STAT_ALIVFSDB = "AliVfsDBStat";
    public static final String MONITOR_POINT_STAT_CIPHERDB = "CipherDBStat";
    public static final String MONITOR_POINT_SQL_EXT_QUERY = "SQLExtQuery";
    public static final String MONITOR_POINT_SQL_EXT_UPDATE = "SQLExtUpdate";
    public static final String MONITOR_POINT_SQL_EXT_OPERATION = "SQLExtOperation";
    public static final String MONITOR_POINT_SQL_UPDATE = "SQLUpdate";
    public static final String MONITOR_POINT_SQL_QUERY = "SQLQuery";
    public static final String MONITOR_POINT_SQL_OPERATION = "SQLOperation";
    public static final String MONITOR_POINT_DB_INIT = "Init";

    /**
     * Each flag is set only after reportLists returns, so a throwing reportLists leaves it false
     * and the next call registers again.
     */
    public static boolean statInitialized;
    public static boolean cipherStatInitialized;

    public static void registerAliVfsDbStat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        } else if (monitor != null && !statInitialized) {
            List<String> dimens = new ArrayList<String>();
            List<String> measures = new ArrayList<String>();

            measures.add(MEASURE_SQL_COST);

            dimens.add(DIMENSION_SQL_TYPE);
            dimens.add(DIMENSION_OPERATION);

            // Declares one measure list and one dimension list, Type before Operation, for the
            // AliVfsDBStat point.
            monitor.reportLists(MODULE_NAME, MONITOR_POINT_STAT_ALIVFSDB, measures, dimens);

            statInitialized = true;
        }
    }

    public static void registerCipherDbStat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
        } else if (monitor != null && !cipherStatInitialized) {
            List<String> dimens = new ArrayList<String>();
            List<String> measures = new ArrayList<String>();

            measures.add(MEASURE_SQL_COST);

            dimens.add(DIMENSION_SQL_TYPE);
            dimens.add(DIMENSION_OPERATION);

            // Uses the same lists as the AliVfsDBStat registration but under CipherDBStat, guarded
            // by its own flag so each point registers independently.
            monitor.reportLists(MODULE_NAME, MONITOR_POINT_STAT_CIPHERDB, measures, dimens);

            cipherStatInitialized = true;
        }
    }

    public static void reportEvent(String monitorPoint, Map<String, String> args, Map<String, Double> values) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;)V", new Object[]{monitorPoint, args, values});
        } else if (monitor != null) {
            monitor.reportMaps(MODULE_NAME, monitorPoint, args, values);
        }
    }

    public static void reportError(String monitorPoint, ErrorInfo error, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/alivfsdb/c;Ljava/lang/String;)V", new Object[]{monitorPoint, error, message});
        } else if (monitor != null) {
            // The numeric code is passed as a decimal string, for example errorCode -9 becomes
            // "-9". error must be non-null once monitor is set.
            monitor.report(MODULE_NAME, monitorPoint, message, Integer.toString(error.errorCode), error.message);
        }
    }

    public static double now() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()D", new Object[0])).doubleValue();
        }
        // The long millisecond clock is widened to double, so the difference of two calls, such as
        // 1500.0 minus 1200.0, gives an elapsed cost of 300 ms.
        return System.currentTimeMillis();
    }
}
