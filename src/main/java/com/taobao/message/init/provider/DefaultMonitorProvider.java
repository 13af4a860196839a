/*
 * Bridges the kit's MonitorProvider calls to AppMonitor. register sets up a stat point, and the
 * stat, alarm and counter commits convert their arguments and pass them straight through. The two
 * monitor overloads instead turn a type code and map into an IMonitorInfo through
 * MonitorGuardian4IM and record it with MonitorManager, and only when MessageKitUtil finds the
 * message kit present; otherwise they do nothing. getTraceId takes a fresh id from MsgEnvironment.
 * Each method defers to ipc$dispatch when the static $ipChange hook is set.
 */
package com.taobao.message.init.provider;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.monitor.MonitorGuardian4IM;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.tao.messagekit.base.monitor.IMonitorInfo;
import com.taobao.tao.messagekit.base.monitor.MonitorManager;
import com.taobao.tao.messagekit.core.MsgEnvironment;

import java.util.List;
import java.util.Map;

public class DefaultMonitorProvider implements MonitorProvider {
    public static transient volatile IpChange $ipChange = null;
    private static final String TAG = "DefaultMonitorProvider";

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void register(String module, String monitorPoint, List<String> dimensions, List<String> measures) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("register.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, module, monitorPoint, dimensions, measures});
        } else {
            // Mind the argument order: AppMonitor receives the measure set before the dimension
            // set, the reverse of this method's parameters.
            AppMonitor.register(module, monitorPoint, MeasureSet.create(measures), DimensionSet.create(dimensions));
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void commitStat(String module, String monitorPoint, Map<String, String> dimensionValues, Map<String, Double> measureValues) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitStat.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;)V", new Object[]{this, module, monitorPoint, dimensionValues, measureValues});
        } else {
            // Each map is converted into its AppMonitor value set: string values for dimensions
            // and double values for measures.
            AppMonitor.Stat.commit(module, monitorPoint, DimensionValueSet.fromStringMap(dimensionValues), MeasureValueSet.create(measureValues));
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void commitSuccess(String module, String monitorPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitSuccess.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, module, monitorPoint});
        } else {
            AppMonitor.Alarm.commitSuccess(module, monitorPoint);
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void commitSuccess(String module, String monitorPoint, String arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitSuccess.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, module, monitorPoint, arg});
        } else {
            // The extra arg goes to AppMonitor as a third argument, alongside the module and
            // point.
            AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitFail.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, module, monitorPoint, arg, errorCode, errorMsg});
        } else {
            // This five-argument form carries arg before the error code. The four-argument
            // overload below has no arg, so a caller passing four strings gets errorCode and
            // errorMsg in the last two slots.
            AppMonitor.Alarm.commitFail(module, monitorPoint, arg, errorCode, errorMsg);
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitFail.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, module, monitorPoint, errorCode, errorMsg});
        } else {
            AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg);
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void commitCount(String module, String monitorPoint, double value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The double is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("commitCount.(Ljava/lang/String;Ljava/lang/String;D)V", new Object[]{this, module, monitorPoint, new Double(value)});
        } else {
            AppMonitor.Counter.commit(module, monitorPoint, value);
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void commitCount(String module, String monitorPoint, String arg, double value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitCount.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;D)V", new Object[]{this, module, monitorPoint, arg, new Double(value)});
        } else {
            AppMonitor.Counter.commit(module, monitorPoint, arg, value);
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void monitor(int type, Map<String, Object> map, long time, boolean skipFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("monitor.(ILjava/util/Map;JZ)V", new Object[]{this, new Integer(type), map, new Long(time), new Boolean(skipFilter)});
        } else if (MessageKitUtil.haveMessageKit()) {
            // Logged at error level on every call, with the whole map printed.
            MessageLog.e(TAG, "monitor(" + type + ", map = " + map + ", time = " + time + ", skipFilter = " + skipFilter);
            IMonitorInfo map2Info = MonitorGuardian4IM.map2Info(type, map);
            // A null result from map2Info records nothing.
            if (map2Info != null) {
                // Passes time and skipFilter through to the recorder. The two-argument overload
                // below records without them and also rewrites uid.
                MonitorManager.record(map2Info, time, skipFilter);
            }
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public void monitor(int type, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("monitor.(ILjava/util/Map;)V", new Object[]{this, new Integer(type), map});
        } else if (MessageKitUtil.haveMessageKit()) {
            MessageLog.e(TAG, "monitor(" + type + ", map = " + map);
            // Resolves the map's uid through AccountContainer and writes a non-empty result back
            // under uid. This changes the caller's map, which must therefore accept put. An empty
            // result leaves the original uid in place.
            String userId = AccountContainer.getUserId(ValueUtil.getString(map, "uid"));
            if (!TextUtils.isEmpty(userId)) {
                map.put("uid", userId);
            }
            IMonitorInfo map2Info = MonitorGuardian4IM.map2Info(type, map);
            if (map2Info != null) {
                MonitorManager.record(map2Info);
            }
        }
    }

    @Override // com.taobao.message.kit.provider.MonitorProvider
    public String getTraceId() {
        IpChange ipChange = $ipChange;
        // Each call asks MsgEnvironment for a new data id rather than reusing one.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTraceId.()Ljava/lang/String;", new Object[]{this}) : MsgEnvironment.generateDataId();
    }
}
