/*
 * Forwards monitoring calls to the AppMonitor library. Simple events become success alarms,
 * detailed events become failure alarms with an error code and message, and metric maps become a
 * stat commit. Page-load data goes to a procedure object. The constructor first registers the
 * "PHA"/"performance" stat point. reportMetrics and reportPageLoad catch any Throwable, so
 * failures in those two methods do not reach the caller.
 */
package com.taobao.android.cmykit.pha;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.monitor.procedure.o;

import java.util.Map;

import app.media.PhaMonitor;

public class AppMonitorReporter implements PhaMonitor {
    public AppMonitorReporter()  {
        // An exception from registration is printed, not thrown, so the object is still built even
        // if the point was not registered.
        try {
            registerMonitor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void reportEvent(String module, String monitorPoint, String links) {
        AppMonitor.Alarm.commitSuccess(module, monitorPoint, links);
    }

    @Override
    public void reportDetailedEvent(String module, String monitorPoint, String errorCode, String errorMsg, String links) {
        AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg, links);
    }

    @Override
    public void reportMetrics(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        // If either map is null the metric is dropped rather than committed with a partial value
        // set.
        if (dimensions != null && measures != null) {
            try {
                AppMonitor.Stat.commit(module, monitorPoint, DimensionValueSet.fromStringMap(dimensions), MeasureValueSet.create(measures));
            } catch (Throwable e) {

            }
        }
    }

    @Override
    public void reportPageLoad(String pageName, Map<String, Object> extras, long performance, Fragment fragment) {
        // With zero performance or no extras nothing is recorded, not even the page name.
        if (performance == 0 || extras == null) {
            return;
        }
        try {
            com.taobao.monitor.procedure.f procedure = null;
            // A non-null fragment selects o.a.b(), otherwise o.a.a(); the result is used only when
            // it is non-null and its c() returns true.
            if (fragment != null) {
                procedure = o.a.b();
            } else {
                procedure = o.a.a();
            }

            if (procedure != null && procedure.c()) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    String key = entry.getKey();
                    // Entries with a null or empty key or a null value are skipped: for extras
                    // {"a":1, "":2, "b":null} only "a" is passed on.
                    if (!TextUtils.isEmpty(key)) {
                        Object value = entry.getValue();
                        if (value != null) {
                            procedure.a(key, value);
                        }
                    }
                }

                // The page name and performance value are passed after every extra.
                procedure.a(pageName, performance);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Nine dimensions and the one "status" measure are declared for module "PHA", point
     * "performance".
     */
    private void registerMonitor() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("manifestUrl");
        dimensionSet.addDimension("preloadUrl");
        dimensionSet.addDimension("currentPageUrl");
        dimensionSet.addDimension("isPreloadHit");
        dimensionSet.addDimension("errorCode");
        dimensionSet.addDimension("errorMsg");
        dimensionSet.addDimension("isManifest");
        dimensionSet.addDimension("isFragment");
        dimensionSet.addDimension("values");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("status");

        AppMonitor.register("PHA", "performance", measureSet, dimensionSet);
    }
    
}
