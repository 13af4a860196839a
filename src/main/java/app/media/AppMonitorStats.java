/*
 * Commits one metric, named as "module.monitorPoint", with string dimensions and numeric measures
 * through AppMonitor. Each name is registered with AppMonitor once, using the dimension and
 * measure key sets of the first call that wins the registration lock, and every accepted call then
 * commits its values. The lock and the set of registered names are static and shared by all
 * callers.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <H1>App Monitor 上报逻辑实现</H1>
 * <br>
 */
public class AppMonitorStats {

    private static final Lock registerLock = new ReentrantLock();
    
    private static final Set<String> registeredMetrics = new HashSet<String>();
    
    /**
     * Checked first in commitMetric; when false, every metric is dropped before any parsing.
     */
    private static boolean enabled;
    
    static {
        try {
            enabled = true;
        } catch (NoClassDefFoundError e) {
        }
    }

    
    /**
     * <H1>推送监控数据</H1>
     * <br>
     *
     * @param name 组件名称, 格式为 "module.monitorPoint"
     * @param dimensions 维度数据
     * @param measures 度量数据字段
     */
    public static void commitMetric(String name, Map<String, String> dimensions, Map<String, Double> measures) {

        if (!enabled) {
            return;
        }
        
        // A null or empty name is dropped silently, as is a name without a dot.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // The split is at the first dot, so "a.b.c" gives module "a" and monitorPoint "b.c", and
        // ".x" gives an empty module.
        int p = name.indexOf('.');
        if (p < 0) {
            return;
        }

        String module = name.substring(0, p);
        String monitorPoint = name.substring(p + 1);

        // Null maps become empty maps, so the key sets and loops below never see null.
        if (null == dimensions) {
            dimensions = new HashMap<String, String>();
        }

        if (null == measures) {
            measures = new HashMap<String, Double>();
        }
        
        // tryLock does not wait. If another thread holds the lock, this call skips registration
        // but still commits. The name is not added to the set, so a later call can register it.
        if (registerLock.tryLock()) {          
            try {
                // add returns true only for a name not yet in the set, so register runs once per
                // name. Later calls with other keys do not change the registered sets.
                if (registeredMetrics.add(name)) {    
                    AppMonitor.register(module, monitorPoint, 
                        MeasureSet.create(measures.keySet()), 
                        DimensionSet.create(dimensions.keySet()));
                }
            } finally {
                registerLock.unlock();
            }
        }
        
        DimensionValueSet dvs = DimensionValueSet.create(dimensions.size());
        for (Map.Entry<String, String> entry : dimensions.entrySet()) {
            dvs.setValue(entry.getKey(), entry.getValue());
        }

        MeasureValueSet mvs = MeasureValueSet.create(measures.size());
        for (Map.Entry<String, Double> entry : measures.entrySet()) {
            mvs.setValue(entry.getKey(), entry.getValue());
        }
        
        AppMonitor.Stat.commit(module, monitorPoint, dvs, mvs);
    }
}
