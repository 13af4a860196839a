// Stand-in for the app-monitoring SDK's stat table (com.alibaba.mtl.appmonitor.AppMonitorStatTable): a monitor point's columns registered and its rows committed through AppMonitor, which writes them to the log.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AppMonitorStatTable {
    private final String module;
    private final String monitorPoint;

    public AppMonitorStatTable(String module, String monitorPoint) {
        this.module = module;
        this.monitorPoint = monitorPoint;
    }

    public void registerRowAndColumn(DimensionSet dimensions, MeasureSet measures, boolean internal) {
        AppMonitor.register(module, monitorPoint, measures, dimensions, internal);
    }

    public void update(DimensionValueSet dimensions, MeasureValueSet measures) {
        AppMonitor.Stat.commit(module, monitorPoint, dimensions, measures);
    }
}
