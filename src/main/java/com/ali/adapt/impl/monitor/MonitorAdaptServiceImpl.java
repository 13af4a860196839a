/*
 * Maps the monitoring adapter API onto three analytics libraries: TBS for behavior events,
 * AppMonitor for key-business stat tables, alarms and counters, and the UTAnalytics default
 * tracker for page and account tracking. Every method forwards its arguments, at most reshaping
 * them, and the class holds no state.
 */
package com.ali.adapt.impl.monitor;

import android.text.TextUtils;

import com.ali.adapt.api.monitor.AliMonitorAdaptService;
import com.ali.adapt.api.monitor.AliMonitorBehavior;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.AppMonitorStatTable;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class MonitorAdaptServiceImpl implements AliMonitorAdaptService {

    @Override
    public void event(String type, AliMonitorBehavior data) {

        // With extra params, the whole map is flattened into one string and sent as a
        // single-element array. type must be a decimal integer, or Integer.parseInt throws
        // NumberFormatException.
        if (data.getExtraParams() !=null){
            TBS.Ext.commitEvent(data.getViewId(), Integer.parseInt(type),data.getParam1(),data.getParam2(),data.getParam3(),new String[]{formatExtraParams(data.getExtraParams())});
        } else {
            TBS.Ext.commitEvent(data.getViewId(), Integer.parseInt(type),data.getParam1(),data.getParam2(),data.getParam3());
        }
    }

    /**
     * Concatenates entries in the map's iteration order with no separator. A key equal to args,
     * ignoring case, adds only its value, and every other entry becomes [key:value]. For
     * {"args":"x=1","id":"7"} iterated in that order the result is x=1[id:7]; an empty map gives
     * an empty string.
     */
    private String formatExtraParams(Map<String, String> extraParams) {
        StringBuilder stringBuilder = new StringBuilder("");

        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            if (entry.getKey().toLowerCase(Locale.US).equals("args")) {
                stringBuilder.append(entry.getValue());
            } else {
                stringBuilder.append("[");
                stringBuilder.append(entry.getKey());
                stringBuilder.append(":");
                stringBuilder.append(entry.getValue());
                stringBuilder.append("]");
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public void updatePageName(Object page, String pageName) {
        // Skips the update for a null page or a null or empty name.
        if (page != null && !TextUtils.isEmpty(pageName))
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, pageName);
    }

    @Override
    public void commitKeyBizTrace(String module, String monitorPoint, Map<String, String> dimensions, Map<String, String> measures){
        // Builds the table's schema and a single row together: each dimension key is declared in
        // the DimensionSet and given its value in the DimensionValueSet, and measures are handled
        // the same way below.
        AppMonitorStatTable table=new AppMonitorStatTable(module,monitorPoint);
        DimensionSet dimensionSet=DimensionSet.create();
        DimensionValueSet dimensionValueSet=DimensionValueSet.create();
        if(dimensions!=null){
            Iterator<Map.Entry<String, String>> iter = dimensions.entrySet().iterator();
            Map.Entry<String, String> entry;
            while(iter.hasNext()){
                entry=iter.next();
                String key=entry.getKey();
                dimensionSet.addDimension(key);
                dimensionValueSet.setValue(key,entry.getValue());
            }
        }

        MeasureSet measureSet=MeasureSet.create();
        MeasureValueSet measureValueSet=MeasureValueSet.create();
        if(measures!=null){
            Iterator<Map.Entry<String, String>> iter = measures.entrySet().iterator();
            Map.Entry<String, String> entry;
            while(iter.hasNext()){
                entry=iter.next();
                String key=entry.getKey();
                measureSet.addMeasure(key);
                // Measure values arrive as strings and are parsed here. A non-numeric value throws
                // NumberFormatException and a null value throws NullPointerException, so nothing
                // reaches the table.
                measureValueSet.setValue(key,Double.valueOf(entry.getValue()).doubleValue());
            }
        }

        // Columns are registered from the same keys just before the row is written, so schema and
        // values line up; null maps leave both sets empty.
        table.registerRowAndColumn(dimensionSet,measureSet,false);
        table.update(dimensionValueSet,measureValueSet);
    }

    @Override
    public void commitSuccess(String arg0, String arg1, String pageName, Map<String, String> condition){
        AppMonitor.Alarm.commitSuccess(arg0,arg1,pageName);
    }

    @Override
    public void commitFail(String arg0, String arg1, String arg2, String arg3, String arg4, Map<String, String> condition){
        AppMonitor.Alarm.commitFail(arg0,arg1,arg2,arg3,arg4);
    }

    @Override
    public void commitCount(String arg0, String arg1, String arg2, double arg3, Map<String, String> condition){
        AppMonitor.Counter.commit(arg0,arg1,arg2,arg3);
    }

    @Override
    public void updateUserAccount(String userNick, String nick) {
       UTAnalytics.getInstance().updateUserAccount(userNick,nick);
    }

    @Override
    public void pageAppear(Object page) {
        // Unlike updatePageName, these tracker calls do no null checks and pass the page and maps
        // through as given.
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);

    }

    @Override
    public void pageDisAppear(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);

    }

    @Override
    public void updatePageProperties(Object page, Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page,properties);

    }

    @Override
    public void updateNextPageProperties(Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);

    }
}
