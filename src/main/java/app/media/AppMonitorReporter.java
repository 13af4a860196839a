/*
 * Adapts StatsReporter callbacks to AppMonitor: report sends a failure alarm, reportLists
 * registers the measure and dimension names of a monitor point, and reportMaps commits one set of
 * dimension and measure values for it.
 */
package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.alivfsdb.StatsReporter;

import java.util.List;
import java.util.Map;

/**
 * Forwards storage statistics to AppMonitor.
 */
public class AppMonitorReporter implements StatsReporter {

  @Override
  public void report(String module, String monitorPoint, String errorCode, String errorMsg, String arg) {
    AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg, arg);
  }

  @Override
  public void reportLists(String module, String monitorPoint, List<String> measurements, List<String> dimensions) {
    DimensionSet dimensionSet = DimensionSet.create(dimensions);
    AppMonitor.register(module, monitorPoint, MeasureSet.create(measurements), dimensionSet);
  }

  @Override
  public void reportMaps(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
    // A null dimension map is passed on as null instead of being converted; the measure map is
    // passed to MeasureValueSet.create as given.
    AppMonitor.Stat.commit(module, monitorPoint,
        dimensions != null ? DimensionValueSet.fromStringMap(dimensions) : null,
        MeasureValueSet.create(measures));
  }
}
