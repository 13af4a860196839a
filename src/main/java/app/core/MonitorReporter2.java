/*
 * Adapts StatsReporter callbacks to AppMonitor. report commits an alarm failure, reportLists
 * registers a measure and dimension schema, and reportMaps commits one stat value.
 */
package app.core;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.alivfsdb.StatsReporter;

import java.util.List;
import java.util.Map;

public class MonitorReporter2 implements StatsReporter {

    @Override
    public void report(String s, String s1, String s2, String s3, String s4) {
        AppMonitor.Alarm.commitFail(s, s1, s2, s3, s4);
    }

    @Override
    public void reportLists(String s, String s1, List<String> list, List<String> list1) {
        // list holds measure names and list1 dimension names. They are registered under module s
        // and point s1, the same pair that reportMaps commits values to.
        DimensionSet dimensionSet = DimensionSet.create(list1);
        AppMonitor.register(s, s1,
                MeasureSet.create(list), dimensionSet);
    }

    @Override
    public void reportMaps(String s, String s1, Map<String, String> map, Map<String, Double> map1) {
        // A null dimension map is passed on as null. The measure map goes to
        // MeasureValueSet.create without a null check.
        AppMonitor.Stat.commit(s, s1,
                map != null ? DimensionValueSet.fromStringMap(map) : null,
                MeasureValueSet.create(map1));
    }
}
